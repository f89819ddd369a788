package com.galrinia.util;

import java.util.Collections;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Sets one font as the default of every kind of Swing component.
 */
public class AlteraFonteComponentes {

    private AlteraFonteComponentes() {
    }

    public static void setDefaultFont(java.awt.Font fonte) {
        FontUIResource recurso = new FontUIResource(fonte);
        for (Object chave : Collections.list(UIManager.getDefaults().keys())) {
            if (UIManager.get(chave) instanceof FontUIResource) {
                UIManager.put(chave, recurso);
            }
        }
    }
}
