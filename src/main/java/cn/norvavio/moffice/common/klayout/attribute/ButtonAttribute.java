package cn.norvavio.moffice.common.klayout.attribute;

/**
 * The attributes of a Button in a klayout layout; a null enable keeps the button's state.
 */
public class ButtonAttribute extends TextViewAttribute {
    public Boolean enable;

    public Boolean getEnable() {
        return enable;
    }
}
