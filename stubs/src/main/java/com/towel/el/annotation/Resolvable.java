// Stands in for Towel's com.towel.el.annotation.Resolvable (library not served by any registry):
// marks a field that ObjectTableModel shows, with the formatter its cells go through.
package com.towel.el.annotation;

import com.towel.bean.Formatter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Resolvable {

    /** Formatter.class itself means no formatter: the raw value is shown. */
    Class<? extends Formatter> formatter() default Formatter.class;

    /** Column title used when the column list gives none; empty means the field name. */
    String colName() default "";
}
