/*
 * Adds edit-text settings after the inherited text binding; IME options and input type are each
 * applied only when nonzero, so zero keeps whatever the view already had.
 */
package cn.norvavio.binding;

import android.widget.EditText;

import cn.norvavio.moffice.common.klayout.attribute.EditTextAttribute;

public class EditTextBinder<T extends EditText, M extends EditTextAttribute> extends TextViewBinder<T, M> {

    @Override
    public void apply() {
        super.apply();
        int imeOptions = getAttribute().getImeOptions();
        if (imeOptions != 0) {
            view.setImeOptions(imeOptions);
        }
        int inputType = getAttribute().getInputType();
        if (inputType != 0) {
            view.setInputType(inputType);
        }
    }
}
