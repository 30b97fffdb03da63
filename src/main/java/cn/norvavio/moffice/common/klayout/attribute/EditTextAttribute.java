package cn.norvavio.moffice.common.klayout.attribute;

/**
 * The attributes of an EditText in a klayout layout; 0 means not set.
 */
public class EditTextAttribute extends TextViewAttribute {
    public int imeOptions;
    public int inputType;

    public int getImeOptions() {
        return imeOptions;
    }

    public int getInputType() {
        return inputType;
    }
}
