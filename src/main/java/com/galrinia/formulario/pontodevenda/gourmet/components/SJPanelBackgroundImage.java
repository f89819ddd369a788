/*
 * A Swing panel that stretches a background image over its whole area, drawing one image while it
 * holds no child components and another once any are added.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class SJPanelBackgroundImage extends JPanel {
 
    /**
     * Drawn while the panel has no children.
     */
    private Image imageBackground = null;
    /**
     * Drawn once the panel holds at least one child.
     */
    private Image imageBackgroundBlank = null;
    
    
    /**
     * Draws at the panel's current width and height, so the image is rescaled to the panel's size
     * on each repaint.
     */
    @Override
    public void paintComponent(Graphics g) {
        int contar = getComponentCount();
        try {
            
            if (imageBackground  == null || imageBackgroundBlank == null) {
                
                Thread.currentThread().getContextClassLoader();
 
            }
            
        }catch(Exception e){
            
        }
        // Draw the background image.
        g.drawImage(contar == 0 ? imageBackground : imageBackgroundBlank, 0, 0, getWidth(), getHeight(), this);
    }    
    
    public Image getBackgroundImage()throws Exception{
        
        BufferedImage image = null;
        return image;
    }
    
    
    
}
