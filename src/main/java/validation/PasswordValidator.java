package validation;

import android.widget.EditText;

/**
 * Input checks of the form screens.
 */
public final class PasswordValidator {

    private PasswordValidator() {
    }

    /** True when the field holds nothing but blanks. */
    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    /** A password made only of blanks is not accepted. */
    public static boolean isInvalid(EditText editText) {
        return isEmpty(editText);
    }
}
