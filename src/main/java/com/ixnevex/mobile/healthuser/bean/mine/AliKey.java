/*
 * Mutable holder for storage access settings: bucket, endpoint, region id and CDN strings, plus a
 * nested StsInfoBean carrying a temporary access key id, key secret, expiration and security
 * token. Both levels only store and return what their setters receive; no field is checked, parsed
 * or derived.
 */
package com.ixnevex.mobile.healthuser.bean.mine;

/**
 * @ClassName: AliKey
 * @Description: 阿里云
 **/
public class AliKey {

    /**
     * Null until setSts_info is called, so callers reading credentials through getSts_info() must
     * handle a missing nested object.
     */
    private StsInfoBean sts_info;
    private String bucket;
    private String endpoint;
    private String region_id;
    private String cdn;

    public StsInfoBean getSts_info() {
        return sts_info;
    }

    public void setSts_info(StsInfoBean sts_info) {
        this.sts_info = sts_info;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    /**
     * Static nested class, so it can be created without an AliKey instance; Expiration stays a
     * plain String and is never parsed or compared here.
     */
    public static class StsInfoBean {

        private String AccessKeyId;
        private String AccessKeySecret;
        private String Expiration;
        private String SecurityToken;

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }
    }
}
