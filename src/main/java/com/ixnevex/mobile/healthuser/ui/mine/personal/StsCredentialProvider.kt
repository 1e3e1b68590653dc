/*
 * An OSS STS token credential provider built from an access key id, a secret and a security token,
 * which also keeps the given AliKey in a private field.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.ixnevex.mobile.healthuser.bean.mine.AliKey

class StsCredentialProvider(
    private val aliKey: AliKey,
    accessKeyId: String,
    secretKeyId: String,
    securityToken: String,
) : OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken)
