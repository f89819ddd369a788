/*
 * Converts Long cell values to text and back by handing both directions to CampoUtil, so display
 * and parsing follow that helper's rules.
 */
package com.galrinia.util.cellrenderer.formatter;

import com.galrinia.util.CampoUtil;
import com.towel.bean.Formatter;

public class LongFormatter implements Formatter {

    @Override
    public String format(Object o) {
        Long valor = (Long) o;
        return CampoUtil.converterParaString(valor);
    }

    
    @Override
    public Object parse(Object o) {
        String valor = (String) o;
        return CampoUtil.converteLong(valor);
    }

    public String getName() {
        return "total";
    }
    
}
