/*
 * Lets the operator write the additional information text of a sale and, if asked, save it.
 * setarDados must be called first to hand over the Venda and the salvar flag. finalizar, reached
 * by the confirm button or F5, checks the trimmed text and writes it into the sale. When salvar is
 * true it also saves the sale through VendaRepository and refreshes the FormVendasRealizadas
 * table, then disposes the dialog. Each close path clears the static instance, so getInstancia
 * builds a fresh dialog next time.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class FormVendaDadosAdicionais extends javax.swing.JDialog {

    /** Objeto de Janela */
    private JDialog janela;
    /** Construtor Padrão */
    public FormVendaDadosAdicionais() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        //aparece quando o usuario digita esc
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape throws away any typed text: nothing is written into vendaOperacao.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formVendaDadosAdicionais = null;
                dispose();
            }

        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Closing the window discards edits the same way as Escape and also drops the reference to
        // the sale.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                vendaOperacao = null;
                janela = null;
                formVendaDadosAdicionais = null;
                dispose();
            }
        });
        
//        Atalho F5 para finalizar
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 runs the same checks and save as the confirm button.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                finalizar();
            }

        };

        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
        
    }
    //Instancia do formulario
    private static FormVendaDadosAdicionais formVendaDadosAdicionais;
    /**
     * Retorna a instancia unica do formulario
     * @return instancia do formulario
     */
    public static FormVendaDadosAdicionais getInstancia() {
        // Created lazily; the same dialog is returned until a close path or a successful finalizar
        // sets the field to null.
        if (formVendaDadosAdicionais == null) {
            formVendaDadosAdicionais = new FormVendaDadosAdicionais();
        }
        return formVendaDadosAdicionais;
    }

    private void initComponents() {

        principal = new JPanel();
        titulo = new JPanel();
        jLabel1 = new JLabel();
        centro = new JPanel();
        jScrollPane2 = new JScrollPane();
        txtInformacao = new JTextArea();
        rodape = new JPanel();
        jToggleButton1 = new JToggleButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setMinimumSize(new Dimension(870, 504));
        setUndecorated(true);
        setPreferredSize(new Dimension(870, 504));
        setSize(new Dimension(870, 504));

        principal.setBackground(new Color(255, 255, 255));
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(51, 153, 255));
        titulo.setPreferredSize(new Dimension(40, 40));
        titulo.setLayout(new BorderLayout());

        jLabel1.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 24));
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("DADOS ADICIONAIS DA VENDA");
        titulo.add(jLabel1, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setOpaque(false);
        centro.setLayout(new BorderLayout());

        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtInformacao.setBackground(new Color(255, 255, 204));
        txtInformacao.setColumns(50);
        txtInformacao.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18));
        txtInformacao.setLineWrap(true);
        txtInformacao.setRows(10);
        jScrollPane2.setViewportView(txtInformacao);

        centro.add(jScrollPane2, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setOpaque(false);

        jToggleButton1.setBackground(new Color(255, 102, 102));
        jToggleButton1.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 24));
        jToggleButton1.setForeground(new Color(255, 255, 255));
        jToggleButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        jToggleButton1.setText("CONFIRMAR DADOS ADICIONAIS");
        jToggleButton1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToggleButton1.setPreferredSize(new Dimension(600, 40));
        jToggleButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // A click on the button goes to finalizar, the same path as F5.
                jToggleButton1ActionPerformed(evt);
            }
        });
        rodape.add(jToggleButton1);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    private void jToggleButton1ActionPerformed(ActionEvent evt) {
        finalizar();
    }

    /**
     * Accepts text whose trimmed length is 1 to 999 characters. For example, "  entregar após 18h
     * " is stored trimmed. Text of 1000 characters after trimming shows the limit message and
     * keeps the dialog open, and whitespace alone shows the "Informe" message and moves focus back
     * to the text area. vendaOperacao must have been set by setarDados, because it is used without
     * a check.
     */
    private void finalizar() {
        if (txtInformacao.getText().trim().length() > 0 && txtInformacao.getText().trim().length() <= 999) {
            vendaOperacao.setExibiriInformacaoAdicionais(true);
            vendaOperacao.setInformacaoAdicionais(txtInformacao.getText().trim());

            // When salvar is true, the sale is saved at once and the sales list table is told its
            // data changed, so the new text shows up there. Otherwise only the in-memory Venda
            // carries the change.
            if(salvar){
                VendaRepository repository = new VendaRepository();
                repository.salvar(vendaOperacao);
                FormVendasRealizadas.getInstancia().tableModel.fireTableDataChanged();
            }

            // Clearing the static instance before dispose makes the next getInstancia start with a
            // new form instead of this one's text.
            vendaOperacao = null;
            janela = null;
            formVendaDadosAdicionais = null;
            dispose();

        }else if(txtInformacao.getText().trim().length() > 999){
            MensagemUtil.mensagemGrande("Só é permitido 999 caracteres nas informações adicionais");
        }else{
            MensagemUtil.mensagemGrande("Informe uma informação adicional");
            txtInformacao.grabFocus();
        }
    }

    /**
     * Loads the sale's existing text so it can be edited. salvar is a Boolean unboxed into the
     * boolean field, so passing null throws a NullPointerException.
     */
    public void setarDados(Venda venda, Boolean salvar) {
        this.salvar = salvar;
        vendaOperacao = venda;
        //comentário de venda
        txtInformacao.setText(venda.getInformacaoAdicionais());
        txtInformacao.grabFocus();
    }

    /**
     * Set on each call by setarDados. With the default false, finalizar only updates the Venda in
     * memory and does not save it.
     */
    public boolean salvar = false;

    // Variables declaration - do not modify                     
    public Venda vendaOperacao;
    private JPanel centro;
    private JLabel jLabel1;
    private JScrollPane jScrollPane2;
    private JToggleButton jToggleButton1;
    private JPanel principal;
    private JPanel rodape;
    private JPanel titulo;
    private JTextArea txtInformacao;
    // End of variables declaration                   
}
