/*
 * Converts BigInteger cell values to text through CampoUtil, with null formatting as an empty
 * string, and parses text with CampoUtil.converteLong, the same call LongFormatter uses.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

import java.math.BigInteger;

public class BigIntegerFormatter implements Formatter {
    @Override
    public String format(Object o) {
        BigInteger valor = (BigInteger) o;
        return valor == null ? "" : CampoUtil.converterParaString(valor);
    }

    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        // A null string yields an empty string.
        return valor == null ? "" : CampoUtil.converteLong(valor);
    }

    public String getName() {
        return "total";
    }
}
