/*
 * Shows a list of strings as a two-column table of MenuSiTEF rows and leaves the operator's choice
 * in the public field resposta. One shared instance comes from getInstancia, and setar fills the
 * rows, preselects the first and focuses the table before the dialog is shown. Enter on the table
 * or SELECIONAR stores the selected row's funcao and disposes. VOLTAR stores "-1", while ESC or
 * the close button in the title bar stores null and first ends the interactive TEF exchange
 * through TransacaoTef. Callers can tell the outcomes apart only by the value left in resposta
 * after the dialog closes.
 */
package com.galrinia.formulario.integracao.sitef;

import com.galrinia.dto.tef.MenuSiTEF;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.tef.TransacaoTef;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormMenuSiTEFTabela
extends JDialog {
    private javax.swing.JDialog janela;
    /**
     * Lazily created shared instance: every getInstancia call after the first returns the same
     * dialog, so the rows and resposta carry over until setar and the next choice replace them.
     */
    private static FormMenuSiTEFTabela form;
    private AnnotationResolver resolver;
    /**
     * Column 0 shows funcao and column 1 shows descricao, in the order given in the column string
     * passed in the constructor.
     */
    private ObjectTableModel<MenuSiTEF> tableModel;
    /**
     * Holds the chosen funcao, "-1" after VOLTAR, or null after ESC or the close button; it is not
     * reset when the dialog is shown again.
     */
    public String resposta;

    private SJButtonFlat btSelecionar;
    private SJButtonFlat btVoltar;
    private javax.swing.JPanel centro;
    private javax.swing.JButton jButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private EPanelShadow principal;
    private PanelRound rodape;
    private javax.swing.JTable tbMenu;
    private PanelRound titulo;
    private javax.swing.JLabel txtInformacao;

    public FormMenuSiTEFTabela() {
        initComponents();
        // A fully transparent window background lets only the rounded, shadowed panels show on
        // this undecorated dialog.
        setBackground(new Color(0, 0, 0, 0));
        resolver = new AnnotationResolver(MenuSiTEF.class);
        tableModel = new ObjectTableModel<>(resolver, "funcao:Função,descricao:Operação");

        setIconImage(new IconeSistema().iconeDoSistema());

        // ESC fecha a tela e finaliza o TEF interativo
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // ESC takes the same path as the close button in the title bar, so both end the
        // interactive TEF exchange and leave resposta null.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes ESC work whichever component inside the dialog holds focus,
        // including the table.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        tableModel.setData(null);
        // With auto-resize off, the preferred widths set below are kept as given instead of being
        // stretched to fill the viewport.
        tbMenu.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbMenu.setTableHeader(null);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbMenu.setRowHeight(30);
        tbMenu.setDefaultRenderer(Object.class, renderer);
        // Setting the model rebuilds the table's columns from it, which is why the width calls
        // must come after this line; before it, the columns belong to the four-column placeholder
        // model from initComponents.
        tbMenu.setModel(tableModel);

        tbMenu.getColumnModel().getColumn(0).setPreferredWidth(60);
        tbMenu.getColumnModel().getColumn(1).setPreferredWidth(650);
    }

    /**
     * Builds the dialog on the first call only; the table model, the ESC binding and the column
     * widths set up in the constructor are reused by every later caller.
     */
    public static FormMenuSiTEFTabela getInstancia() {
        if(form == null) {
            form = new FormMenuSiTEFTabela();
        }
        return form;
    }

    /**
     * Clears resposta before disposing so the caller sees a cancel; a TefException from ending the
     * interactive TEF exchange is logged and does not stop the dialog from closing.
     */
    private void fechar() {
        resposta = null;
        try {
            TransacaoTef.finalizaTefInterativo(true);
        } catch (TefException ex) {
            Logger.getLogger(FormSelecionaOpcaoSiTEF.class.getName()).log(Level.SEVERE, null, ex);
        }
        dispose();
    }
    
    // <editor-fold defaultstate="collapsed" desc="initComponents">
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jButton2 = new javax.swing.JButton();
        txtInformacao = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbMenu = new JTable();
        rodape = new PanelRound();
        btSelecionar = new SJButtonFlat();
        btVoltar = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setMaximumSize(new java.awt.Dimension(722, 447));
        setMinimumSize(new java.awt.Dimension(722, 447));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(722, 447));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButton2.setBackground(new java.awt.Color(43, 131, 201));
        jButton2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        jButton2.setForeground(new java.awt.Color(255, 255, 255));
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_shutdown_24px.png"))); // NOI18N
        jButton2.setToolTipText("Fechar Tela");
        jButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        titulo.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 0, 70, 40));

        txtInformacao.setBackground(new java.awt.Color(255, 255, 255));
        txtInformacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
        txtInformacao.setForeground(new java.awt.Color(255, 255, 255));
        txtInformacao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtInformacao.setText("Selecione uma opção abaixo");
        titulo.add(txtInformacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 10, 610, -1));

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centro.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(null);

        // Placeholder four-column model; the constructor replaces it with tableModel once
        // initComponents returns.
        tbMenu.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // Enter is handled by a key listener, and listeners see the key press before the table's
        // own Enter binding moves the selection to the next row, so selecionar reads the row that
        // was highlighted.
        tbMenu.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbMenuKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbMenu);

        centro.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSelecionar.setBackground(new java.awt.Color(43, 131, 201));
        btSelecionar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSelecionar.setForeground(new java.awt.Color(255, 255, 255));
        btSelecionar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSelecionar.setText("SELECIONAR");
        btSelecionar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24));
        btSelecionar.setPreferredSize(new java.awt.Dimension(350, 54));
        btSelecionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSelecionarActionPerformed(evt);
            }
        });
        rodape.add(btSelecionar);

        btVoltar.setBackground(new java.awt.Color(255, 102, 102));
        btVoltar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btVoltar.setForeground(new java.awt.Color(255, 255, 255));
        btVoltar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btVoltar.setText("VOLTAR");
        btVoltar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24));
        btVoltar.setPreferredSize(new java.awt.Dimension(350, 54));
        btVoltar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarActionPerformed(evt);
            }
        });
        rodape.add(btVoltar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    } // </editor-fold>
    
    /**
     * Reads the selected view row and returns its funcao through resposta. With no selection (row
     * -1) or a null row, it shows a large message and keeps the dialog open for another try.
     */
    private void selecionar() {
        int vwSelected = tbMenu.getSelectedRow();

        if(vwSelected > -1) {
            // The view row is passed to the model unchanged, which matches the model row only
            // while the table has no sorter or filter.
            MenuSiTEF objeto = tableModel.getValue(vwSelected);

            if(objeto != null) {
                resposta = objeto.getFuncao();
                dispose();
            } else {
                MensagemUtil.mensagemGrande("Registro selecionado é nulo");
            }
        }
        else {
            MensagemUtil.mensagemGrande("Selecione uma função");
        }
    }

    private void tbMenuKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbMenuKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selecionar();
        }
    }//GEN-LAST:event_tbMenuKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        fechar();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void btSelecionarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSelecionarActionPerformed
        selecionar();
    }//GEN-LAST:event_btSelecionarActionPerformed

    /**
     * "-1" lets the caller tell going back apart from a chosen function and from ESC, which leaves
     * null; unlike fechar, no TEF call is made here.
     */
    private void btVoltarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btVoltarActionPerformed
        resposta = "-1";
        dispose();
    }//GEN-LAST:event_btVoltarActionPerformed

    /**
     * Rebuilds every row from valores, one MenuSiTEF per string in the given order, each filled by
     * MenuSiTEF.criar, and leaves resposta as it was. For example, three strings give rows 0 to 2,
     * with row 0 selected.
     */
    public void setar(List<String> valores) {
        List<MenuSiTEF> listaMenu = new ArrayList<>();
        valores.forEach((valor) -> {
            MenuSiTEF menu = new MenuSiTEF();
            menu.criar(valor);
            listaMenu.add(menu);
        });
        tableModel.setData(listaMenu);
        // Preselects the first row, if any, and focuses the table so a single Enter confirms it.
        if(!listaMenu.isEmpty()) {
            tbMenu.getSelectionModel().setSelectionInterval(0, 0);
        } else {
            // With no rows there is nothing to select, so Enter or SELECIONAR then shows
            // "Selecione uma função".
            tbMenu.clearSelection();
        }
        tbMenu.requestFocus();
    }
    
         
}
