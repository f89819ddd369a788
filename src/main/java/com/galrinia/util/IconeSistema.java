package com.galrinia.util;

import java.awt.Image;
import java.awt.Toolkit;
import javax.swing.ImageIcon;

public class IconeSistema {
    
    public Image iconeDoSistema(){
        // The leading slash resolves the path from the classpath root, not from this class's
        // package.
        Image icone = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/galrinia/imagem/pdv.png"));
        return icone;
    }

    /** Icon of a closed node in the menu trees. */
    public ImageIcon menos() {
        return new ImageIcon(getClass().getResource("/com/galrinia/imagem/menos.png"));
    }

    /** Icon of an open node in the menu trees. */
    public ImageIcon mais() {
        return new ImageIcon(getClass().getResource("/com/galrinia/imagem/mais.png"));
    }

    /** Icon of a leaf in the menu trees. */
    public ImageIcon hierarquia() {
        return new ImageIcon(getClass().getResource("/com/galrinia/imagem/hierarquia.png"));
    }

    /** Tray icon of the alert messages. */
    public Image iconeDeAlerta() {
        return Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/galrinia/imagem/alerta.png"));
    }
}
