/*
 * A single-field text editor screen that other screens open for a result and read back. Callers
 * use one of the two start overloads, which build the intent through create with the title, hint,
 * initial content, input type and request code, then start it for that request code. onCreateProxy
 * applies those extras to et_content. It adds a one-decimal guard when the title is the weight
 * title, disables tv_save while the field is empty, and caps the length by request code. Tapping
 * tv_save returns the text under RESULT_DATA with RESULT_OK and closes the screen.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.utils.initTitle

class EditActivity : BaseActivity() {

    companion object {
        private const val TITLE = "title"
        private const val CONTENT = "content"
        private const val HINT = "hint"
        private const val INPUT_TYPE = "input_type"
        /**
         * Key of the edited text in the result intent set when tv_save is tapped.
         */
        const val RESULT_DATA = "result_data"
        /**
         * The request code also travels inside the intent, because onCreateProxy picks its length
         * limit from it.
         */
        const val REQUESTCODE = "requestcode"

        fun start(
            activity: Activity,
            inputType: Int,
            title: String,
            content: String,
            hint: String,
            requestCode: Int
        ) {
            activity.startActivityForResult(
                create(
                    activity,
                    inputType,
                    title,
                    content,
                    hint,
                    requestCode
                ), requestCode
            )
        }

        /**
         * Same as the Activity overload, but started from the fragment, so the result goes back
         * through the fragment.
         */
        fun start(
            fragment: Fragment,
            inputType: Int,
            title: String,
            content: String,
            hint: String,
            requestCode: Int
        ) {
            fragment.startActivityForResult(
                create(
                    fragment.context,
                    inputType,
                    title,
                    content,
                    hint,
                    requestCode
                ), requestCode
            )
        }

        private fun create(
            context: Context?,
            inputType: Int,
            title: String,
            content: String,
            hint: String,
            requestCode: Int
        ): Intent {
            val i = Intent(context, EditActivity::class.java)
            i.putExtra(TITLE, title)
            i.putExtra(INPUT_TYPE, inputType)
            i.putExtra(CONTENT, content)
            i.putExtra(HINT, hint)
            i.putExtra(REQUESTCODE, requestCode)
            return i
        }
    }

    /**
     * Only the codes checked at the end of onCreateProxy change behaviour in this class; each must
     * equal the value callers pass as requestCode for its limit to apply.
     */
    private val REQUEST_NICK_NAME = 1
    private val REQUEST_PHONE = 2
    private val REQUEST_CHOOSE_PIC = 3
    private val REQUEST_CROP_PIC = 4
    private val REQUEST_ID_CARD = 5
    private val REQUEST_NAME = 6//真实姓名
    private val REQUEST_SECOND_NAME = 7 //紧急联系人姓名
    private val REQUEST_SECOND_PHONE = 8//紧急联系人电话
    private val REQUEST_LOCATION = 9//地址
    private val REQUEST_ID_OCR = 10
    private val REQUEST_TAG = 11
    private val REQUEST_ADDRESS = 12
    private val REQUEST_WEIGHT = 13


    override fun getLayoutResId(): Int {
        return R.layout.activity_edit
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.et_tb)
        val title = intent?.getStringExtra(TITLE) ?: ""
        toolbar.initTitle(title) {
            finish()
        }

        intent?.getStringExtra(HINT)?.let {
            findViewById<EditText>(R.id.et_content).hint = it
        }
        // Falls back to plain text when the caller gave no input type.
        intent?.getIntExtra(INPUT_TYPE, InputType.TYPE_CLASS_TEXT)?.let {
            findViewById<EditText>(R.id.et_content).inputType = it
        }
        intent?.getStringExtra(CONTENT)?.let {
            findViewById<EditText>(R.id.et_content).setText(it)
            // Puts the cursor after the existing value, so typing appends rather than inserting at
            // the start.
            findViewById<EditText>(R.id.et_content).setSelection(it.length)
        }
        // The decimal guard is attached only when the title is exactly "设置体重", so it is keyed on
        // the title text, not on a request code.
        if (intent?.getStringExtra(TITLE) != null && intent?.getStringExtra(TITLE).equals("设置体重", false)) {
            findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s == null)
                        return
                    val oldString: String = s.toString()
                    val index: Int = oldString.indexOf(".")
                    val cursorPos: Int = findViewById<EditText>(R.id.et_content).selectionStart
                    // Allows at most one digit after the point by removing the character just
                    // typed. Example: "12.34" has the point at 2 and length 5; 5 - 2 = 3 > 2, so
                    // the character before the cursor is deleted. "12.3" gives 4 - 2 = 2, which is
                    // kept.
                    if (index >= 0 && oldString.length - 2 > index) {
                        s.delete(cursorPos - 1, cursorPos)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                }
            })


        }


        // Returns whatever the field holds at the moment of the tap, after all filters and
        // watchers have applied.
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(RESULT_DATA, findViewById<EditText>(R.id.et_content).text.toString())
            })
            finish()
        }
        // Keeps tv_save usable only when there is text. onTextChanged runs before afterTextChanged
        // on each edit, so clearing the field first re-enables the button and then disables it
        // again.
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    findViewById<TextView>(R.id.tv_save).isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit re-enables the button, and afterTextChanged disables it again if the
                // result is empty.
                if (!findViewById<TextView>(R.id.tv_save).isEnabled) {
                    findViewById<TextView>(R.id.tv_save).isEnabled = true
                }
            }

        })


        /* 按请求类型限制输入长度 */


        val requestCode = intent?.getIntExtra(REQUESTCODE, -1)

        // A code with no branch, including the -1 default, leaves the field without a length
        // limit. Assigning filters replaces any filters the layout set. Nick name, name and second
        // name are capped at 10 characters, both phone codes at 11, and the ID card code at 18.
        if (null != requestCode && requestCode == REQUEST_NICK_NAME) {
            findViewById<EditText>(R.id.et_content).filters = arrayOfNulls<InputFilter>(1).apply {
                this[0] = InputFilter.LengthFilter(10)
            }
        } else if (requestCode != null && requestCode == REQUEST_PHONE) {
            findViewById<EditText>(R.id.et_content).filters = arrayOfNulls<InputFilter>(1).apply {
                this[0] = InputFilter.LengthFilter(11)
            }
        } else if (requestCode != null && requestCode == REQUEST_ID_CARD) {
            findViewById<EditText>(R.id.et_content).filters = arrayOfNulls<InputFilter>(1).apply {
                this[0] = InputFilter.LengthFilter(18)
            }
        } else if (requestCode != null && requestCode == REQUEST_NAME) {
            findViewById<EditText>(R.id.et_content).filters = arrayOfNulls<InputFilter>(1).apply {
                this[0] = InputFilter.LengthFilter(10)
            }
        } else if (requestCode != null && requestCode == REQUEST_SECOND_PHONE) {
            findViewById<EditText>(R.id.et_content).filters = arrayOfNulls<InputFilter>(1).apply {
                this[0] = InputFilter.LengthFilter(11)
            }
        } else if (requestCode != null && requestCode == REQUEST_SECOND_NAME) {
            findViewById<EditText>(R.id.et_content).filters = arrayOfNulls<InputFilter>(1).apply {
                this[0] = InputFilter.LengthFilter(10)
            }
        }

    }
}
