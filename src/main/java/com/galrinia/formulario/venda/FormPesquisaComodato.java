/*
 * Runs a modal-style search window for loan (comodato) records: the user types a sale number
 * and/or client text, ticks the Entregue box, and presses Enter to load matching ComodatoDTO rows
 * into a table. A single shared instance is handed out by getInstancia and dropped again by
 * fecharJanela, so the next call builds a fresh window. Search input flows from the text fields
 * through listar into the repository, then into tableModel via setarDados. Printing, finalizing
 * and list-report actions all read the selected row or the loaded rows from tableModel, so a
 * search must have been run first.
 */
package com.galrinia.formulario.venda;

import com.galrinia.dto.ComodatoDTO;
import com.galrinia.dto.ComodatoDTOImpressao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaComandaImprimirCupomA4;
import com.galrinia.helpers.venda.VendaCriarComodatoDTOImpressao;
import com.galrinia.helpers.venda.VendaFinalizarComodato;
import com.galrinia.helpers.venda.VendaLiberarAlteracao;
import com.galrinia.modelo.Venda;
import com.galrinia.relatorio.venda.RelatorioDeComodatos;
import com.galrinia.repositorio.VendaProdutoComodatoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.cellrenderer.BooleanComFraseGrandeCellRender;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaComodato extends javax.swing.JDialog{

    AnnotationResolver resolver;
    /**
     * Holds the rows shown in tbOrcamentos; the print and finalize actions read ComodatoDTO
     * objects from it by row index, and imprimirLista reads all of them.
     */
    ObjectTableModel<ComodatoDTO> tableModel;
    /**
     * Shared instance returned by getInstancia; fecharJanela sets it back to null so a closed
     * window is never handed out again.
     */
    private static FormPesquisaComodato formPesquisaComodato;
    private JDialog janela;
    /**
     * Supplies both the filtered search results and the extra data filled in before printing the
     * list report.
     */
    private VendaProdutoComodatoRepository repository;

    public FormPesquisaComodato() {
        initComponents();

        repository = new VendaProdutoComodatoRepository();
        resolver = new AnnotationResolver(ComodatoDTO.class);
        // Each entry pairs a ComodatoDTO property with a column header, in column order; the six
        // entries line up with the six width settings at the end of the constructor, for example
        // column 2 is cliente and gets 400 pixels.
        tableModel = new ObjectTableModel<ComodatoDTO>(
          resolver,
          "id:#ID,"
        + "codigovenda:VENDA,"
        + "cliente:CLIENTE,"
        + "quantidade:QUANTIDADE,"
        + "data:DATA_VENDA,"
        + "estado:ESTADO"
        );
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound at window level so it closes the dialog from any focused child; this
        // matters because the window is undecorated and ignores the close button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharJanela();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // >> F5 para focar o campo de pesquisa
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Goes through the static field, which initComponents points at the text field of
                // the most recently built instance.
                FormPesquisaComodato.txtPesquisaNome.grabFocus();
                FormPesquisaComodato.txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        // << F5 para focar o campo de pesquisa

        tbOrcamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Row height of 25 pixels matches the larger fonts used by the table and its renderers.
        tbOrcamentos.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        // Boolean-typed columns show the words Recolhido or Pendente instead of a checkbox.
        TableCellRenderer booleanRenderer = new BooleanComFraseGrandeCellRender("Recolhido", "Pendente");

        tbOrcamentos.setDefaultRenderer(Long.class, renderer);
        tbOrcamentos.setDefaultRenderer(Object.class, renderer);
        tbOrcamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbOrcamentos.setDefaultRenderer(BigInteger.class, renderer);
        tbOrcamentos.setDefaultRenderer(Boolean.class, booleanRenderer);
        // Replaces the empty placeholder model set in initComponents; the column width calls below
        // only work after this, since the placeholder has no columns.
        tbOrcamentos.setModel(tableModel);

        tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(400);
        tbOrcamentos.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbOrcamentos.getColumnModel().getColumn(4).setPreferredWidth(150);
        tbOrcamentos.getColumnModel().getColumn(5).setPreferredWidth(100);

    }

    /**
     * Builds the window lazily on first call and returns the same object until fecharJanela clears
     * it.
     */
    public static FormPesquisaComodato getInstancia(){
       if (formPesquisaComodato == null) {
          formPesquisaComodato = new FormPesquisaComodato();
          // Deferred so the focus request runs after the new window has been laid out; it is
          // queued only when a new instance is created, not on later calls.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               txtPesquisaNome.requestFocus();
            }
          });
       }
       return formPesquisaComodato;
    }

    /**
     * Builds all widgets with absolute positions; the constructor relies on tbOrcamentos and the
     * static text fields existing once this returns.
     */
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbOrcamentos = new javax.swing.JTable();
        txtPesquisaNumero = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtEntregue = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        btLiberarIncluirItens = new javax.swing.JButton();
        btLiberarIncluirItens1 = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem2 = new javax.swing.JMenuItem();

        jMenuItem1.setFont(new java.awt.Font("Tahoma", 0, 24));
        jMenuItem1.setText("Finalizar comodato");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        // Closing only happens through fecharJanela (via Escape), which also clears the shared
        // instance; a plain window close would leave it set.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de comodatos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.setFont(new java.awt.Font("Tahoma Condensed", 0, 17));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 30, 900, 30));

        jLabel2.setText("Cliente");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14));
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 10, 220, -1));

        tbOrcamentos.setFont(new java.awt.Font("Tahoma", 0, 16));
        // Temporary model with four empty rows and no columns; the constructor swaps in
        // tableModel.
        tbOrcamentos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // Right-clicking the table opens the popup whose only item finalizes the selected loan.
        tbOrcamentos.setComponentPopupMenu(jPopupMenu1);
        tbOrcamentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbOrcamentosMouseClicked(evt);
            }
        });
        tbOrcamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbOrcamentosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbOrcamentos);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 1030, 390));

        // The sale-number field uses a TextFieldLimit document built with 10 and true, set before
        // styling so typed text is checked from the start.
        txtPesquisaNumero.setDocument(new TextFieldLimit(10,true));
        txtPesquisaNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNumero.setFont(new java.awt.Font("Tahoma Condensed", 0, 17));
        txtPesquisaNumero.setOpaque(false);
        txtPesquisaNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNumeroKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 130, 30));

        jLabel3.setText("Venda");
        jLabel3.setFont(new java.awt.Font("Tahoma Condensed", 0, 14));
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 130, -1));

        txtEntregue.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtEntregue.setText("Entregue");
        // Its state is the estado filter passed to the repository; toggling it does not reload
        // anything until Enter is pressed in one of the search fields.
        jPanel1.add(txtEntregue, new org.netbeans.lib.awtextra.AbsoluteConstraints(950, 5, -1, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1040, 450));

        // One row, three cells; only two buttons are added, so the third cell stays empty.
        jPanel2.setLayout(new java.awt.GridLayout(1, 3));

        btLiberarIncluirItens.setFont(new java.awt.Font("Tahoma", 0, 18));
        btLiberarIncluirItens.setText("Imprimir comodato(Cupom)");
        btLiberarIncluirItens.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLiberarIncluirItensActionPerformed(evt);
            }
        });
        jPanel2.add(btLiberarIncluirItens);

        btLiberarIncluirItens1.setFont(new java.awt.Font("Tahoma", 0, 18));
        btLiberarIncluirItens1.setText("Imprimir comodato(Folha A4)");
        btLiberarIncluirItens1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLiberarIncluirItens1ActionPerformed(evt);
            }
        });
        jPanel2.add(btLiberarIncluirItens1);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 1040, 40));

        jMenu1.setText("Impressão");

        jMenuItem2.setText("Imprimir lista de comodatos");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem2);

        jMenuBar1.add(jMenu1);

        jInternalFrame1.setJMenuBar(jMenuBar1);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 1050, 547);
    }// </editor-fold>//GEN-END:initComponents

    private void tbOrcamentosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbOrcamentosMouseClicked
}//GEN-LAST:event_tbOrcamentosMouseClicked

    /**
     * F5 inside the table moves focus back to the client field; Enter prints the selected loan as
     * a receipt, the same as the first button.
     */
    private void tbOrcamentosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbOrcamentosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            imprimirCupom();
        }
    }//GEN-LAST:event_tbOrcamentosKeyPressed

    /**
     * Enter in either search field reruns the whole search with the current values of both fields
     * and the checkbox.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
       if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
         setarDados();
       }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void txtPesquisaNumeroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNumeroKeyPressed
       if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
         setarDados();
       }
    }//GEN-LAST:event_txtPesquisaNumeroKeyPressed

    private void btLiberarIncluirItensActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLiberarIncluirItensActionPerformed
    imprimirCupom();
}//GEN-LAST:event_btLiberarIncluirItensActionPerformed

    private void btLiberarIncluirItens1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLiberarIncluirItens1ActionPerformed
    imprimirA4();
}//GEN-LAST:event_btLiberarIncluirItens1ActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        finalizarComodato();
}//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        imprimirLista();
}//GEN-LAST:event_jMenuItem2ActionPerformed

    /**
     * Reads all three filters and asks the repository for matching rows; an empty sale-number
     * field becomes null, which the repository receives as the no-number case.
     */
    private List<ComodatoDTO> listar() {
        List<ComodatoDTO> list = new LinkedList<>();
        try {
            Long idvenda = null;
            if (txtPesquisaNumero.getText().trim().length() > 0) {
             idvenda = CampoUtil.converteLong(txtPesquisaNumero);
            }
            // Client text is upper-cased and trimmed, so "  maria " is sent as "MARIA"; an empty
            // field is sent as an empty string.
            String descricao = txtPesquisaNome.getText().toUpperCase().trim();
            boolean estado = txtEntregue.isSelected();
            list = repository.filtrarComodatoDTO(idvenda, descricao, estado);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }


    /**
     * Reloads the table from the current filters, moves focus into it and selects the first row so
     * Enter or the print buttons work immediately.
     */
    public void setarDados(){
        tableModel.setData(listar());
        tbOrcamentos.requestFocus();
        // Clearing first makes row 0 the only selection after reload.
        tbOrcamentos.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbOrcamentos, 0);
    }

    public JTable getTbClientes() {
        return tbOrcamentos;
    }

    /**
     * Only swaps the field; the model, renderers and listeners set in the constructor stay on the
     * old table.
     */
    public void setTbClientes(JTable tbVendasOrcamento) {
        this.tbOrcamentos = tbVendasOrcamento;
    }

    /**
     * Clears the shared instance before disposing, so getInstancia builds a new window next time
     * instead of returning a disposed one.
     */
    public void fecharJanela(){
       this.janela = null;
       this.formPesquisaComodato = null;
       this.dispose();
    }

    private Venda pegarVenda() {
        return null;
    }

    private void liberarIncluir() {
        Venda venda = pegarVenda();
        if (venda != null) {
         VendaLiberarAlteracao.liberarAdicionarItem(venda);
        }else {
           MensagemUtil.mensagemGrande("Nenhum registro localizado/selecionado");
        }
    }

    // Retorna true quando NÃO há linha selecionada
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbOrcamentos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }
    
    /**
     * Does nothing when no row is selected; otherwise builds print data from the selected loan's
     * id and shows it in receipt (bobina) format.
     */
    private void imprimirCupom() {
        if (!isRegistroSelecionado()) {
            // The view row index is used directly as the model index; this holds while nothing
            // sorts or filters the table.
            ComodatoDTO registro = tableModel.getValue(tbOrcamentos.getSelectedRow());
            ComodatoDTOImpressao comodato = VendaCriarComodatoDTOImpressao.criar(registro.getId());
            VendaComandaImprimirCupomA4.visualizarBobina(comodato);
        }
    }

    /**
     * Same steps as imprimirCupom, but shows the A4 page layout.
     */
    private void imprimirA4() {
        if (!isRegistroSelecionado()) {
         ComodatoDTO registro = tableModel.getValue(tbOrcamentos.getSelectedRow());
         ComodatoDTOImpressao comodato = VendaCriarComodatoDTOImpressao.criar(registro.getId());
         VendaComandaImprimirCupomA4.visualizar(comodato);
        }
    }


    /**
     * Runs only with a selected row, then checks the logged-in user's group permission, then asks
     * for confirmation; a user without permission gets a message and nothing changes.
     */
    private void finalizarComodato() {
        if (!isRegistroSelecionado()) {
           if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaFinalizarComodato()){
             if (MensagemUtil.mensagemConfirmacao("Finalizar comodato ?") == JOptionPane.YES_OPTION) {
                 ComodatoDTO registro = tableModel.getValue(tbOrcamentos.getSelectedRow());
                 VendaFinalizarComodato.finalizar(registro.getId());
                 // Reloads with the same filters, so a finalized loan drops out or changes state
                 // according to the Entregue filter.
                 this.setarDados();
             }
           }else {
              MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
           }
        }
    }

    /**
     * Prints whatever the last search loaded, not a new query; after a failed or empty search the
     * report gets an empty list.
     */
    private void imprimirLista() {
        List<ComodatoDTO> registros = tableModel.getData();
        // The repository fills in the rows before they are passed to the report.
        repository.montarRegistros(registros);
        RelatorioDeComodatos.visualizar(registros);
    }



   private javax.swing.JButton btLiberarIncluirItens;
   private javax.swing.JButton btLiberarIncluirItens1;
   private javax.swing.JInternalFrame jInternalFrame1;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel3;
   private javax.swing.JMenu jMenu1;
   private javax.swing.JMenuBar jMenuBar1;
   private javax.swing.JMenuItem jMenuItem1;
   private javax.swing.JMenuItem jMenuItem2;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JPanel jPanel2;
   private javax.swing.JPopupMenu jPopupMenu1;
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JTable tbOrcamentos;
   private javax.swing.JCheckBox txtEntregue;
   /**
    * Static so the key actions and getInstancia can reach them without an instance; each new
    * window overwrites them in initComponents.
    */
   public static javax.swing.JTextField txtPesquisaNome;
   public static javax.swing.JTextField txtPesquisaNumero;

}
