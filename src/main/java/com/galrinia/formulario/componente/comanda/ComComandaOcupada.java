/*
 * Shows an occupied table as a wide button with the table icon and number, plus two HTML labels
 * for when the table was opened and how much was consumed. The labels start with fixed sample text
 * and the button with "1", and preencherMesa replaces them from the ComandaDTO. Clicking the
 * button or pressing Enter on it passes the repository and the sale id to a new
 * VendaBuscarComandaOcupada.
 */
package com.galrinia.formulario.componente.comanda;

import com.galrinia.dto.venda.ComandaDTO;
import com.galrinia.helpers.venda.VendaBuscarComandaOcupada;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.awt.event.KeyEvent;

public class ComComandaOcupada extends javax.swing.JPanel {

    private final ComandaDTO comanda;
    private final VendaRepository repository;

    public ComComandaOcupada(VendaRepository repository, ComandaDTO comanda) {
        initComponents();
        this.comanda = comanda;
        this.repository = repository;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        btComanda = new javax.swing.JButton();
        txtTotalDaComanda = new javax.swing.JLabel();
        txtDataAbertura = new javax.swing.JLabel();

        setBackground(new java.awt.Color(204, 255, 204));
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btComanda.setFont(new java.awt.Font("Segoe UI", 0, 24)); // NOI18N
        btComanda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/background/mesa-ocupada.png"))); // NOI18N
        btComanda.setText("1");
        btComanda.setAlignmentX(2.0F);
        btComanda.setAlignmentY(2.0F);
        btComanda.setAutoscrolls(true);
        btComanda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btComanda.setContentAreaFilled(false);
        btComanda.setFocusPainted(false);
        btComanda.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        btComanda.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btComanda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btComandaActionPerformed(evt);
            }
        });
        btComanda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btComandaKeyPressed(evt);
            }
        });
        // The button spans the full 178-pixel width, and the two labels are laid over its right
        // part from x=65, with the opening date on top at y=0 and the total below at y=30.
        add(btComanda, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 178, 65));

        txtTotalDaComanda.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        txtTotalDaComanda.setText("<html>Total consumido<br/><p style=\"color:red\">R$ 100,00</p></html>");
        add(txtTotalDaComanda, new org.netbeans.lib.awtextra.AbsoluteConstraints(65, 30, 110, 30));

        txtDataAbertura.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        txtDataAbertura.setText("<html>Aberta ás<br/><p style=\"color:blue\">07-07-2022 17:05</p></html>");
        add(txtDataAbertura, new org.netbeans.lib.awtextra.AbsoluteConstraints(65, 0, 110, 30));
    }// </editor-fold>                        

    /**
     * Only Enter is acted on here and other keys are ignored; mouse clicks reach buscarMesa
     * through the action listener instead.
     */
    private void btComandaKeyPressed(java.awt.event.KeyEvent evt) {                                     
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarMesa();
        }
    }                                    

    private void btComandaActionPerformed(java.awt.event.ActionEvent evt) {                                          
        buscarMesa();
    }                                         
    
    /**
     * Leaves the placeholders untouched when getVenda() is null. Otherwise each label is rebuilt
     * as HTML, so the caption stays on the first line and the value sits on a second, coloured
     * line. The date text comes from DataUtil and the currency string from CampoUtil.
     */
    public void preencherMesa() {
        if (comanda.getVenda() == null) {
            return;
        }
        txtDataAbertura.setText("<html>Aberta ás<br/><p style=\"color:blue\">" + DataUtil.asString(comanda.getData_abertura()) + "</p></html>");
        txtTotalDaComanda.setText("<html>Total consumido<br/><p style=\"color:red\">" + CampoUtil.converteBigDecimal2StringMoedaReal(comanda.getTotal()) + "</p></html>");
        btComanda.setText(String.valueOf(comanda.getMesa()));
    }
    
    /**
     * Unboxes getVenda() with longValue(), so the sale must be non-null when this runs. Each call
     * creates a new VendaBuscarComandaOcupada and gives it the repository passed to the
     * constructor.
     */
    private void buscarMesa() {
        VendaBuscarComandaOcupada eventoComanda = new VendaBuscarComandaOcupada();
        eventoComanda.setar(repository, comanda.getVenda().longValue());
    }
    
    // Variables declaration - do not modify                     
    private javax.swing.JButton btComanda;
    private javax.swing.JLabel txtDataAbertura;
    private javax.swing.JLabel txtTotalDaComanda;
    // End of variables declaration                   
}
