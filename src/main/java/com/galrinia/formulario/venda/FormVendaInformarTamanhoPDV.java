/*
 * Shows one large button for each ProdutoTamanho in the public tamanhos list and hands the chosen
 * size to the sale table form. A caller gets the dialog through getInstancia, fills tamanhos, then
 * calls adicionarBotoes, because buttons are built only from what the list holds at that moment.
 * Clicking a button stores the size in FormVendaTabela's tamanhoSelecionado and closes the dialog.
 * Escape closes without storing anything. Both paths clear the static instance and set tamanhos to
 * null, so the next getInstancia builds a fresh dialog with an empty list.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.ProdutoTamanho;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class FormVendaInformarTamanhoPDV extends javax.swing.JDialog {

    /**
     * Filled by the caller before adicionarBotoes runs; it becomes null once the dialog closes, so
     * a closed instance must not be refilled.
     */
    public List<ProdutoTamanho> tamanhos = new ArrayList<>();
    /**
     * Shared single instance; reset to null on every close so that getInstancia creates a new
     * dialog next time.
     */
    private static FormVendaInformarTamanhoPDV formVendaInformarTamanhoPDV;

    /**
     * Turns every entry in tamanhos into a button; a second call would add a second set of
     * buttons, because the panel is not emptied here.
     */
    public void adicionarBotoes() {
        scroolBotoes.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scroolBotoes.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The grid defaults to four columns; with fewer sizes the column count becomes the list
        // size so the buttons span the full width, e.g. two sizes give two columns instead of two
        // cells in a four-column row.
        if (tamanhos.size() < 4) {
            panelBotoes.setLayout(new java.awt.GridLayout(0, tamanhos.size()));
        }
        tamanhos.forEach(tamanho -> {

            JButton botao = new JButton();

            // The price is shown with two decimals using HALF_DOWN, so 12.345 displays as 12.34
            // and 12.346 as 12.35.
            botao.setText("<html><p align=\"center\">" + tamanho.getTamanho().getNome() + "<br/><font color=\"white\">" + tamanho.getValor().setScale(2, RoundingMode.HALF_DOWN) + "</font></p></html>");

            botao.setFont(new java.awt.Font("Tahoma", 1, 36));
            botao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
            botao.setContentAreaFilled(false);
            botao.setOpaque(true);
            botao.setForeground(Color.BLACK);
            botao.setBackground(new Color(153, 204, 255));
            // Each listener captures its own tamanho, so every button reports the size it was
            // built for.
            botao.addActionListener(evt -> eventoBotao(evt, tamanho));
            botao.setHorizontalTextPosition(SwingConstants.CENTER);
            panelBotoes.add(botao);
        });
    }

    public FormVendaInformarTamanhoPDV() {
        initComponents();
        tamanhos.clear();
        // Escape is bound on the root pane for the whole focused window, which gives a cancel path
        // for an undecorated dialog that ignores window close requests.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formVendaInformarTamanhoPDV = null;
                tamanhos = null;
                dispose();
            }
        };
        (getRootPane()).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        (getRootPane()).getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Passes the picked size to the sale table form before disposing; the static reset lets the
     * next getInstancia start over.
     */
    public void eventoBotao(ActionEvent evt, ProdutoTamanho tamanho) {
        FormVendaTabela.getInstancia().tamanhoSelecionado = tamanho;
        janela = null;
        formVendaInformarTamanhoPDV = null;
        tamanhos = null;
        dispose();
    }

    public static FormVendaInformarTamanhoPDV getInstancia() {

        if (formVendaInformarTamanhoPDV == null) {
            formVendaInformarTamanhoPDV = new FormVendaInformarTamanhoPDV();
        }
        return formVendaInformarTamanhoPDV;
    }

    private void initComponents() {

        menuGrade = new javax.swing.JPopupMenu();
        menuItemRemoverGrade = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelPrincipal = new javax.swing.JPanel();
        scroolBotoes = new javax.swing.JScrollPane();
        panelBotoes = new javax.swing.JPanel();

        menuItemRemoverGrade.setText("Remover Grade");
        menuItemRemoverGrade.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverGradeActionPerformed(evt);
            }
        });
        menuGrade.add(menuItemRemoverGrade);

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Selecione o tamanho");
        jInternalFrame1.setVisible(true);

        painelPrincipal.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        painelPrincipal.setLayout(new java.awt.BorderLayout());

        panelBotoes.setBackground(new java.awt.Color(255, 255, 255));
        panelBotoes.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        panelBotoes.setLayout(new java.awt.GridLayout(0, 4));
        scroolBotoes.setViewportView(panelBotoes);

        painelPrincipal.add(scroolBotoes, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(painelPrincipal, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 766, 449);
    }

    private void menuItemRemoverGradeActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JMenuItem menuItemRemoverGrade;
    private javax.swing.JPopupMenu menuGrade;
    private javax.swing.JPanel painelPrincipal;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JScrollPane scroolBotoes;
    private javax.swing.JDialog janela;

}
