package com.galrinia.dto.mdfe;

import com.galrinia.modelo.MdfeCteCidadeDescarga;
import com.galrinia.modelo.MdfeDoc;

import java.util.ArrayList;
import java.util.List;

public class MdfeDocDto {

    public List<MdfeDoc> montar(MdfeCteCidadeDescarga cidade) {
        List<MdfeDoc> docs = new ArrayList<>();
        // One document for each CT-e, carrying its key. With no CT-e, the list is empty.
        cidade.getCtes().forEach(cte -> {
            MdfeDoc doc = new MdfeDoc();
            doc.setChaveCte(cte.getChave());
            docs.add(doc);
        });

        return docs;
    }
}
