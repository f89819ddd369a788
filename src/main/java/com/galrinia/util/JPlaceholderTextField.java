package com.galrinia.util;

/**
 * Text field that shows the given hint while it is empty.
 */
public class JPlaceholderTextField extends SJTextFieldPlaceholder {

    public JPlaceholderTextField(String placeholder) {
        setPlaceholder(placeholder);
    }
}
