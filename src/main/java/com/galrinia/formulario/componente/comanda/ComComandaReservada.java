/*
 * Shows a reserved table as a bordered button with the reservation icon and the table number
 * centred over it. Its fields and flow match the free-table panel: the button reads "1" until
 * preencherMesa is called with a DTO that carries a sale.
 */
package com.galrinia.formulario.componente.comanda;

import com.galrinia.dto.venda.ComandaDTO;

public class ComComandaReservada extends javax.swing.JPanel {

    /**
     * Read only by preencherMesa, which takes the sale and the table number from it.
     */
    private final ComandaDTO comanda;

    public ComComandaReservada(ComandaDTO comanda) {
        initComponents();
        this.comanda = comanda;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        btComanda = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btComanda.setFont(new java.awt.Font("Segoe UI", 0, 24)); // NOI18N
        btComanda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/background/mesa-reservada.png"))); // NOI18N
        btComanda.setText("1");
        btComanda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btComanda.setContentAreaFilled(false);
        btComanda.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btComanda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btComandaKeyPressed(evt);
            }
        });
        add(btComanda, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 70, 65));
    }// </editor-fold>                        

    /**
     * Fires on any key press, not only Enter, and passes straight to abrirMesa.
     */
    private void btComandaKeyPressed(java.awt.event.KeyEvent evt) {                                     
        abrirMesa();
    }                                    

    private void abrirMesa() {

    }

    /**
     * A null getVenda() makes this return before touching the button, so a reservation without a
     * sale keeps whatever number the button already shows.
     */
    public void preencherMesa() {
        if (comanda.getVenda() == null) {
            return;
        }
        btComanda.setText(String.valueOf(comanda.getMesa()));
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btComanda;
    // End of variables declaration                   
}
