/*
 * Modal dialog that asks for a payment type and an active cash register for an account receipt. It
 * writes both into the CaixaContaReceber given through setarDados.
 * VendaTipoPagamentoPDV.pesquisarTiposPagamentoReceberConta fills the payment combo, and a
 * CaixaRepository query filtered on estatus true fills the register combo. Escape does not close
 * the dialog; confirming with both choices made calls fechar, which clears the static singleton
 * and disposes it. Because the dialog is modal, a caller's setVisible(true) returns only after
 * that dispose, by which point the choices are already on the CaixaContaReceber.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaTipoPagamentoPDV;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.filtro.CaixaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class FormSelecionarCaixaRecebimentoDeConta extends JDialog {

    /**
     * Target object supplied by setarDados. setarPagamento writes the chosen payment type and
     * register into it, so setarDados must be called before confirming.
     */
    private CaixaContaReceber caixaContaReceber;
    private final CaixaRepository caixaRepository;
    private JDialog janela;
    /**
     * Singleton slot for getInstancia; fechar resets it to null.
     */
    private static FormSelecionarCaixaRecebimentoDeConta formSelecionarCaixaRecebimentoDeConta;

    /**
     * Builds the widgets and creates the repository. It then binds Escape, loads both combos, and
     * schedules the initial focus.
     */
    public FormSelecionarCaixaRecebimentoDeConta() {

        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());    
        // Created after initComponents but before setarCaixas, which queries through it.
        caixaRepository = new CaixaRepository();
        
        setIconImage(new IconeSistema().iconeDoSistema());   
        
        // Escape is intercepted and only shows a reminder instead of closing, so the keyboard
        // cannot skip the selection.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MensagemUtil.mensagemGrande("Selecione uma forma de pagamento/caixa do recebimento");
            }
        };

        getRootPane().getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        VendaTipoPagamentoPDV.pesquisarTiposPagamentoReceberConta(txtComboPagamento);
        setarCaixas();
        
        // Focus is requested on a later pass of the event thread, after construction completes.
        // Both branches focus the payment combo; the parameter only adds a grabFocus call.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPagamentoFocoCampoValor()) {
                    txtComboPagamento.requestFocus();
                    txtComboPagamento.grabFocus();
                } else {
                    txtComboPagamento.requestFocus();
                }
            }
        });
    }

    /**
     * Lazily creates the dialog and returns the same instance until fechar clears it. The combos
     * are loaded only when a new instance is constructed.
     */
    public static FormSelecionarCaixaRecebimentoDeConta getInstancia() {
        if (formSelecionarCaixaRecebimentoDeConta == null) {
            formSelecionarCaixaRecebimentoDeConta = new FormSelecionarCaixaRecebimentoDeConta();
        }
        return formSelecionarCaixaRecebimentoDeConta;
    }

    /**
     * Builds the 655x300 layout. A title bar sits on top, a four-row grid holds the two labels and
     * two combos, and the footer holds the confirm button.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtComboPagamento = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        txtCaixaSelecionado = new UJComboBox();
        rodape =  new javax.swing.JPanel();
        jButton1 =  new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(655, 300));
        // Modal, so setVisible(true) blocks the caller until the dialog is disposed.
        setModal(true);
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(655, 300));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255), 2));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Informar tipo de pagamento e caixa do recebimento");
        titulo.add(jLabel3, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setPreferredSize(new java.awt.Dimension(250, 250));
        // GridLayout(4, 0) gives four equal rows in order: payment label, payment combo, register
        // label, register combo.
        centro.setLayout(new java.awt.GridLayout(4, 0));

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel1.setText("Tipo de pagamento"); // NOI18N
        jLabel1.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 15, 1, 15));
        centro.add(jLabel1);

        txtComboPagamento.setBackground(new java.awt.Color(255, 255, 255));
        txtComboPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36));
        txtComboPagamento.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centro.add(txtComboPagamento);

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel2.setText("Caixa de recebimento"); // NOI18N
        jLabel2.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 15, 1, 15));
        centro.add(jLabel2);

        txtCaixaSelecionado.setBackground(new java.awt.Color(255, 255, 255));
        txtCaixaSelecionado.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtCaixaSelecionado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 28)); 
        centro.add(txtCaixaSelecionado);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(70, 70));

        jButton1.setBackground(new java.awt.Color(255, 102, 102));
        jButton1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        jButton1.setText("Confirmar recebimento");
        jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton1.setPreferredSize(new java.awt.Dimension(500, 60));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        rodape.add(jButton1);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        setarPagamento();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Stores the object by reference, so setarPagamento updates the caller's own CaixaContaReceber
     * in place.
     */
    public void setarDados(CaixaContaReceber caixa) {
        caixaContaReceber = caixa;
    }

    /**
     * Reads both selections and checks the payment type first, then the register. If either is
     * missing, it shows a message and the dialog stays open. With both present, it sets them on
     * caixaContaReceber and closes.
     */
    private void setarPagamento() {
        
        TipoPagamento tipoPagamento = (TipoPagamento) txtComboPagamento.getSelectedItem();
        Caixa caixa = (Caixa) txtCaixaSelecionado.getSelectedObject();

        if (tipoPagamento == null) {
            MensagemUtil.mensagemGrande("Selecione o tipo de pagamento");
        }else if (caixa == null) {
            MensagemUtil.mensagemGrande("Selecione o caixa de entrada do recebimento");
        }else{
            caixaContaReceber.setTipoPagamento(tipoPagamento);
            caixaContaReceber.setCaixa(caixa);
            fechar();
        }
    }
    
    /**
     * Loads only registers matching an estatus filter of true. removeAllItems runs first, so a
     * reload replaces entries rather than appending duplicates.
     */
    private void setarCaixas(){
        List<Caixa> modelos = new ArrayList<>();
        CaixaFiltro filtro = new CaixaFiltro();
        filtro.setEstatus(true);
        modelos = caixaRepository.filtrados(filtro);
        txtCaixaSelecionado.removeAllItems();
        modelos.stream().forEach(cx -> {
            txtCaixaSelecionado.addItem(cx);
        });
    }
    
    /**
     * Clears the static instance, so getInstancia builds and reloads a new dialog next time. It
     * then disposes the dialog, which releases any caller blocked on the modal setVisible.
     */
    public void fechar(){
        janela = null;
        formSelecionarCaixaRecebimentoDeConta = null;
        dispose();
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel centro;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JPanel titulo;
    private UJComboBox txtCaixaSelecionado;
    /**
     * setarPagamento casts this combo's selected item to TipoPagamento, so the loaded items are
     * expected to be TipoPagamento objects despite the String type parameter.
     */
    public javax.swing.JComboBox<String> txtComboPagamento;

    // End of variables declaration//GEN-END:variables

}
