// Stands in for Towel's com.towel.bean.Formatter (library not served by any registry):
// turns a field's value into what a table cell shows, and the edited cell back into a value.
package com.towel.bean;

public interface Formatter {

    Object format(Object obj);

    Object parse(Object obj);

    String getName();
}
