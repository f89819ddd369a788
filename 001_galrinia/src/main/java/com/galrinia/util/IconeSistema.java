package com.galrinia.util;

import java.awt.Image;
import java.awt.Toolkit;

public class IconeSistema {
    
    public Image iconeDoSistema(){
        // The leading slash resolves the path from the classpath root, not from this class's
        // package.
        Image icone = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/galrinia/imagem/pdv.png"));
        return icone;
    }
}
