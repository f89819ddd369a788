/*
 * Shows a modal, borderless dialog that lists active cash registers in a combo box and hands the
 * chosen one to an InformarCaixa callback. getInstancia stores the callback and creates or reuses
 * the single dialog. The constructor loads registers from CaixaRepository through setarCaixas and
 * defers focusing the combo. The confirm button closes the dialog and then passes the selected
 * Caixa to the callback, or shows a message if none is selected. Escape closes without calling
 * back.
 */
package com.galrinia.formulario.venda;

import com.galrinia.interfaces.InformarCaixa;
import com.galrinia.modelo.Caixa;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.filtro.CaixaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class FormVendaAlterarCaixaVendaFechada extends JDialog {

    /**
     * Created in the constructor and used by setarCaixas to load the list.
     */
    private final CaixaRepository caixaRepository;
    private JDialog janela;
    private static FormVendaAlterarCaixaVendaFechada formVendaAlterarCaixaVendaFechada;
    /**
     * Static and overwritten on every getInstancia call, even when the dialog is reused, so the
     * most recent caller receives the selection.
     */
    private static InformarCaixa janelaInformarCaixa;
    
    public FormVendaAlterarCaixaVendaFechada() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Must be assigned before setarCaixas runs below, since that method queries this
        // repository.
        caixaRepository = new CaixaRepository();        

        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        

        // The list is loaded once per instance; a reused instance keeps the registers it loaded
        // when it was built.
        setarCaixas();
        
        // Queued on the event thread so focus is requested after the constructor returns and the
        // queue reaches it, not during construction.
        SwingUtilities.invokeLater(() -> {
            txtCaixaSelecionado.requestFocus();
            txtCaixaSelecionado.grabFocus();
        });

    }
    
    /**
     * Stores the callback first, then creates the dialog only if no instance is cached.
     */
    public static FormVendaAlterarCaixaVendaFechada getInstancia(InformarCaixa janela) {
        janelaInformarCaixa = janela;
        if (formVendaAlterarCaixaVendaFechada == null) {
            formVendaAlterarCaixaVendaFechada = new FormVendaAlterarCaixaVendaFechada();
        }
        return formVendaAlterarCaixaVendaFechada;
    }

    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        principal = new JPanel();
        titulo = new JPanel();
        jLabel3 = new JLabel();
        centro = new JPanel();
        jLabel2 = new JLabel();
        txtCaixaSelecionado = new JComboBox<>();
        rodape = new JPanel();
        jButton1 = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(660, 288));
        // Modal, so setVisible(true) blocks the caller until this dialog is closed.
        setModal(true);
        setUndecorated(true);
        setPreferredSize(new Dimension(660, 288));
        setSize(new Dimension(660, 288));

        principal.setBackground(new Color(255, 255, 255));
        principal.setBorder(BorderFactory.createLineBorder(new Color(51, 153, 255), 2));
        principal.setMinimumSize(new Dimension(660, 288));
        principal.setPreferredSize(new Dimension(660, 288));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(51, 153, 255));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel3.setForeground(new Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("ALTERAR CAIXA DO REGISTRO");
        titulo.add(jLabel3, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        centro.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setText("SELECIONE O CAIXA");
        jLabel2.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel2.setBorder(BorderFactory.createEmptyBorder(1, 15, 1, 15));
        centro.add(jLabel2, BorderLayout.NORTH);

        txtCaixaSelecionado.setBackground(new Color(255, 255, 255));
        txtCaixaSelecionado.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtCaixaSelecionado.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        centro.add(txtCaixaSelecionado, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(70, 70));

        jButton1.setBackground(new Color(255, 102, 102));
        jButton1.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jButton1.setForeground(new Color(255, 255, 255));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        jButton1.setText("Confirmar recebimento");
        jButton1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton1.setPreferredSize(new Dimension(500, 60));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        rodape.add(jButton1);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    private void jButton1ActionPerformed(ActionEvent evt) {                                         
        confirmarSelecao();
    }

    // Variables declaration - do not modify                     
    private JPanel centro;
    private JButton jButton1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel principal;
    private JPanel rodape;
    private JPanel titulo;
    private JComboBox<Caixa> txtCaixaSelecionado;
    // End of variables declaration    
    
    private void setarCaixas() {
        List<Caixa> modelos = new ArrayList<>();
        CaixaFiltro filtro  = new CaixaFiltro();
        // Only registers whose estatus is true are requested.
        filtro.setEstatus(true);
        
        modelos = caixaRepository.filtrados(filtro);
        
        // Clears the combo first so calling this again does not add duplicates.
        txtCaixaSelecionado.removeAllItems();
        // Each Caixa is added in repository order and shown through its toString by the default
        // combo renderer.
        modelos.stream().forEach(cx -> txtCaixaSelecionado.addItem(cx));
    }

    /**
     * Public close path, shared with Escape: clears the cached instance so getInstancia builds a
     * new dialog next time.
     */
    public void fechar() {
        janela = null;
        formVendaAlterarCaixaVendaFechada = null;
        dispose();
    }

    /**
     * If no active register exists the combo is empty and getSelectedItem returns null, giving the
     * message branch. Otherwise the dialog is disposed before the callback runs, so a getInstancia
     * call made by the callback gets a new dialog.
     */
    private void confirmarSelecao() {
        
        Caixa caixa = (Caixa) txtCaixaSelecionado.getSelectedItem();
        
        if(caixa != null){
            fechar();
            janelaInformarCaixa.informarCaixa(caixa);
        }else{
            MensagemUtil.mensagemGrande("Informe um caixa válido");
        }
    }

   
    
}
