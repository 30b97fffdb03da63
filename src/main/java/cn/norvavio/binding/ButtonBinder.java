/*
 * Extends the text binding for buttons: after the inherited steps it sets the enabled state only
 * when an explicit value exists, and it applies gravity only when nonzero, so zero leaves the
 * view's own gravity.
 */
package cn.norvavio.binding;

import android.widget.Button;

import cn.norvavio.moffice.common.klayout.attribute.ButtonAttribute;

public class ButtonBinder<T extends Button, M extends ButtonAttribute> extends TextViewBinder<T, M> {
    @Override
    public void apply() {
        super.apply();
        Boolean enable = getAttribute().getEnable();
        if (enable != null) {
            view.setEnabled(enable);
        }
    }

    @Override
    protected void applyGravity() {
        int gravity = getAttribute().getGravity();
        if (gravity != 0) {
            view.setGravity(gravity);
        }
    }
}
