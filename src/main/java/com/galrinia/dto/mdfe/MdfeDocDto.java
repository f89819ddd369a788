package com.galrinia.dto.mdfe;

import com.galrinia.modelo.MdfeCteCidadeDescarga;
import com.galrinia.modelo.MdfeDoc;

public class MdfeDocDto {

    public MdfeDoc montar(MdfeCteCidadeDescarga cidade) {
        MdfeDoc doc = new MdfeDoc();
        // Each CT-e overwrites the key, so the last one's key is kept. With no CT-e, no key is
        // set.
        cidade.getCtes().forEach(cte -> {
            doc.setChaveNfe(cte.getChave());
        });

        return doc;
    }
}
