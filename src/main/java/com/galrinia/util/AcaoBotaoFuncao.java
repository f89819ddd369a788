/*
 * Key listener on a panel that forwards two shortcuts to the FormPrincipal singleton: Space opens
 * the point of sale and F6 opens the pre-sale window. Other keys are ignored.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;

public class AcaoBotaoFuncao
        extends JPanel
    implements KeyListener
{
public AcaoBotaoFuncao() {}
    
    public void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
          FormPrincipal.getInstancia().chamarPontoDeVenda();
        }
        else if (e.getKeyCode() ==KeyEvent.VK_F6) {
        	FormPrincipal.getInstancia().abrirJanelaPreVenda();
        }
    }
    public void keyTyped(KeyEvent e) {}
    
    public void keyReleased(KeyEvent e) {}
}
