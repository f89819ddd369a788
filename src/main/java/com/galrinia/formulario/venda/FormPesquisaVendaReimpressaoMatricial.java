/*
 * A Swing dialog for finding registered sales, quotes (orçamentos) and proposals, then reprinting
 * the chosen one through ImpressoraMatricial, an A4 page preview or a receipt-roll (bobina)
 * preview. The filter checkboxes and the name and number fields feed listar, which builds a
 * VendaFiltro and asks VendaRepository for ViewVendasRegistradas rows; setarDados loads them into
 * the shared ObjectTableModel. Each of the three print actions reads the selected row and reloads
 * the full Venda with whatever item, client and payment data its flags call for. It then hands the
 * sale to the matching printing helper. getInstancia keeps a single instance in a static field,
 * and Escape or fecharJanela clears it so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.helpers.impressora.matricial.ImpressoraMatricial;
import com.galrinia.helpers.venda.VendaBuscarPorId;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.helpers.venda.VendaImprimirOrcamento;
import com.galrinia.helpers.venda.VendaImprimirProposta;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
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

public class FormPesquisaVendaReimpressaoMatricial extends JDialog {

    /**
     * One printing helper, reused by the A4 preview of ordinary sales and by the bobina preview of
     * closed sales.
     */
    private VendaImprimirCupomPDV vendaImprimirCupomPDV;
    /**
     * Kept so alterarModelo can build a replacement table model for the same row type.
     */
    AnnotationResolver resolver;
    /**
     * alterarModelo replaces this model wholesale. setarDados, pegarVenda and the preview methods
     * all read this field, so they always work on whichever model the table currently shows.
     */
    ObjectTableModel<ViewVendasRegistradas> tableModel;
    /**
     * Singleton slot filled by getInstancia. Escape and fecharJanela reset it to null, so a
     * disposed dialog is never handed out again.
     */
    private static FormPesquisaVendaReimpressaoMatricial formPesquisaVendaReimpressaoMatricial;
    private JDialog janela;
    /**
     * listar uses it for the search, and the preview methods use it to reload a sale with the
     * related data each print needs.
     */
    private VendaRepository repository;

    public FormPesquisaVendaReimpressaoMatricial() {
        // Must run first, because every Swing field used below, such as tbVendas and scrolPane, is
        // created inside initComponents.
        this.initComponents();
        vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        repository = new VendaRepository();
        resolver = new AnnotationResolver(ViewVendasRegistradas.class);
        // Each entry has the form property:HEADER, and id has no header, so its own name is shown.
        // That gives five columns, indexes 0 to 4, which the width calls further down rely on.
        tableModel = new ObjectTableModel<ViewVendasRegistradas>(resolver,
                "id,nomeCliente:CLIENTE,valorTotalVenda:VLR_TOTAL R$,observacao:OBSERVAÇÃO,dataVenda:DT_ORÇAMENTO");
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // The window has no decorations and ignores the close button, so Escape is how the user
        // closes it. The action also clears the singleton so getInstancia builds a new dialog next
        // time.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaVendaReimpressaoMatricial = null;
                FormPesquisaVendaReimpressaoMatricial.this.dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // F5 returns to the name field from anywhere in the window and selects its text, so new
        // typing replaces the old search.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        // With auto-resize off, the preferred widths below are kept as set: 50+350+150+250+200 =
        // 1000 pixels, which fits inside the 1050-pixel dialog.
        this.tbVendas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tbVendas.setRowHeight(30);
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer dataHoraRenderer = new DateCellRendererGrande();
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();
        // Renderers are chosen by column class. Long ids and any type not listed fall back to the
        // letter renderer, BigDecimal totals get the currency renderer, and Date and LocalDate get
        // the two date renderers.
        tbVendas.setDefaultRenderer(Long.class, renderer);
        tbVendas.setDefaultRenderer(Object.class, renderer);
        tbVendas.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbVendas.setDefaultRenderer(Date.class, dataHoraRenderer);
        tbVendas.setDefaultRenderer(LocalDate.class, dataRenderer);
        // This replaces the empty placeholder model that initComponents installed.
        tbVendas.setModel(tableModel);
        tbVendas.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbVendas.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbVendas.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbVendas.getColumnModel().getColumn(3).setPreferredWidth(250);
        tbVendas.getColumnModel().getColumn(4).setPreferredWidth(200);
        scrolPane.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getHorizontalScrollBar().setUI(new SJScrollBarUI());
    }

    /**
     * Creates the dialog on the first call, or after it was closed; later calls return the same
     * instance and leave focus alone. The focus request is queued with invokeLater so it runs
     * after the caller has had the chance to show the dialog, since a component that is not yet
     * displayable cannot take focus.
     */
    public static FormPesquisaVendaReimpressaoMatricial getInstancia() {
        if (formPesquisaVendaReimpressaoMatricial == null) {
            formPesquisaVendaReimpressaoMatricial = new FormPesquisaVendaReimpressaoMatricial();
            SwingUtilities.invokeLater(() -> {
                txtPesquisaNome.requestFocus();
            });
        }
        return formPesquisaVendaReimpressaoMatricial;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        texto = new javax.swing.JPanel();
        PE = new javax.swing.JLabel();
        filtro = new javax.swing.JPanel();
        txtOrcamento = new javax.swing.JCheckBox();
        jLabel3 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();
        txtPesquisaNumero = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtVenda = new javax.swing.JCheckBox();
        txtAgendado = new javax.swing.JCheckBox();
        txtVendaExterna = new javax.swing.JCheckBox();
        txtPropostas = new javax.swing.JCheckBox();
        centro = new javax.swing.JPanel();
        scrolPane = new javax.swing.JScrollPane();
        tbVendas = new javax.swing.JTable();
        rodape = new javax.swing.JPanel();
        btLiberarIncluirItens = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        // Closing through the window frame does nothing. With the dialog undecorated, Escape and
        // fecharJanela are the ways out, and both clear the singleton.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setMinimumSize(new java.awt.Dimension(1050, 524));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1050, 524));
        setResizable(false);
        setSize(new java.awt.Dimension(1050, 524));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(100, 100));
        titulo.setLayout(new java.awt.BorderLayout());

        texto.setPreferredSize(new java.awt.Dimension(40, 40));
        texto.setOpaque(false);
        texto.setLayout(new java.awt.BorderLayout());

        PE.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        PE.setForeground(new java.awt.Color(255, 255, 255));
        PE.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        PE.setText("REIMPRESSÃO DE VENDAS / ORÇAMENTOS /  PROPOSTAS");
        texto.add(PE, java.awt.BorderLayout.CENTER);

        titulo.add(texto, java.awt.BorderLayout.NORTH);

        filtro.setBackground(new java.awt.Color(255, 255, 255));
        filtro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The four checkboxes added to buttonGroup1 behave like radio buttons, so listar sees at
        // most one of them selected. txtAgendado stays outside the group and combines with any of
        // them.
        buttonGroup1.add(txtOrcamento);
        txtOrcamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtOrcamento.setText("Orçamento");
        txtOrcamento.setOpaque(false);
        filtro.add(txtOrcamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 5, -1, -1));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setText("Número");
        filtro.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 130, -1));

        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        // Absolute positions: the name field starts at x=134, right after the 128-pixel number
        // field at x=5, and spans 900 pixels.
        filtro.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 30, 900, 30));

        // Whatever text this document accepts is passed to Long.parseLong in listar whenever the
        // field is not empty.
        txtPesquisaNumero.setDocument(new TextFieldLimit(10,true));
        txtPesquisaNumero.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNumero.setFont(new java.awt.Font("Segoe UI Semibold", 0, 17)); // NOI18N
        txtPesquisaNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        txtPesquisaNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNumeroKeyPressed(evt);
            }
        });
        filtro.add(txtPesquisaNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 128, 30));

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel2.setText("Informe o nome para filtrar");
        filtro.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 10, 220, -1));

        buttonGroup1.add(txtVenda);
        txtVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        // Selected by default, so a first search falls through to the final branch of listar,
        // which only excludes cancelled sales.
        txtVenda.setSelected(true);
        txtVenda.setText("Todos registros");
        txtVenda.setOpaque(false);
        filtro.add(txtVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(344, 5, 130, -1));

        txtAgendado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtAgendado.setText("Agendado");
        txtAgendado.setOpaque(false);
        filtro.add(txtAgendado, new org.netbeans.lib.awtextra.AbsoluteConstraints(807, 5, 230, -1));

        buttonGroup1.add(txtVendaExterna);
        txtVendaExterna.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtVendaExterna.setText("Venda externa");
        txtVendaExterna.setOpaque(false);
        // Fires on both selection and deselection, including when the button group deselects it
        // because another option was chosen. The table model is therefore rebuilt in both
        // directions.
        txtVendaExterna.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtVendaExternaItemStateChanged(evt);
            }
        });
        filtro.add(txtVendaExterna, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 5, 140, -1));

        buttonGroup1.add(txtPropostas);
        txtPropostas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPropostas.setText("Proposta");
        txtPropostas.setOpaque(false);
        filtro.add(txtPropostas, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 5, 90, -1));

        titulo.add(filtro, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout());

        scrolPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));

        tbVendas.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder only; the constructor replaces it with tableModel.
        tbVendas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // Only a double-click triggers the matrix print path; single clicks just move the
        // selection.
        tbVendas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbVendasMouseClicked(evt);
            }
        });
        tbVendas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbVendasKeyPressed(evt);
            }
        });
        scrolPane.setViewportView(tbVendas);

        centro.add(scrolPane, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setOpaque(false);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btLiberarIncluirItens.setBackground(new java.awt.Color(255, 102, 102));
        btLiberarIncluirItens.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btLiberarIncluirItens.setForeground(new java.awt.Color(255, 255, 255));
        btLiberarIncluirItens.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_print_36px_1.png"))); // NOI18N
        btLiberarIncluirItens.setText("IMPRIMIR MATRICIAL -1");
        btLiberarIncluirItens.setBorderPainted(false);
        btLiberarIncluirItens.setPreferredSize(new java.awt.Dimension(300, 40));
        btLiberarIncluirItens.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLiberarIncluirItensActionPerformed(evt);
            }
        });
        rodape.add(btLiberarIncluirItens);

        jButton5.setBackground(new java.awt.Color(255, 102, 102));
        jButton5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton5.setForeground(new java.awt.Color(255, 255, 255));
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_view_36px.png"))); // NOI18N
        jButton5.setText("VISUALIZAR FOLHA A4 - 2");
        jButton5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton5.setBorderPainted(false);
        jButton5.setPreferredSize(new java.awt.Dimension(300, 40));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        rodape.add(jButton5);

        jButton4.setBackground(new java.awt.Color(255, 102, 102));
        jButton4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton4.setForeground(new java.awt.Color(255, 255, 255));
        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_view_36px.png"))); // NOI18N
        jButton4.setText("VISUALIZAR BOBINA - 3");
        jButton4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton4.setBorderPainted(false);
        jButton4.setPreferredSize(new java.awt.Dimension(300, 40));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        rodape.add(jButton4);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Placed at the screen origin; the size repeats the 1050×524 minimum and preferred sizes,
        // so the fixed-position filter fields fit.
        setBounds(0, 0, 1050, 524);
    }// </editor-fold>//GEN-END:initComponents

    private void tbVendasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbVendasMouseClicked
        if (evt.getClickCount() == 2) {
               imprimirPedido();
        }
    }//GEN-LAST:event_tbVendasMouseClicked

    /**
     * Keys 1, 2 and 3, on the top row or the keypad, mirror the three footer buttons, whose labels
     * end in those numbers.
     */
    private void tbVendasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbVendasKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // With no row selected, Enter does nothing here; imprimirPedido would also do nothing
            // without a selection.
            if (tbVendas.getSelectedRow() != -1) {
                imprimirPedido();
           }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }else  if (evt.getKeyCode() == KeyEvent.VK_1 || evt.getKeyCode() == KeyEvent.VK_NUMPAD1) {
               imprimirPedido();
          } else  if (evt.getKeyCode() == KeyEvent.VK_2 || evt.getKeyCode() == KeyEvent.VK_NUMPAD2) {
              visualizarFolhaA4();
          } else  if (evt.getKeyCode() == KeyEvent.VK_3 || evt.getKeyCode() == KeyEvent.VK_NUMPAD3) {
               visualizarCupomPDV();
        }
    }//GEN-LAST:event_tbVendasKeyPressed

    /**
     * Enter in either search field runs the same search, so the name and number filters always
     * apply together.
     */
    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void txtPesquisaNumeroKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNumeroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNumeroKeyPressed

    /**
     * Selecting or leaving the external-sale option switches which total column the table shows.
     */
    private void txtVendaExternaItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_txtVendaExternaItemStateChanged
        alterarModelo();
    }//GEN-LAST:event_txtVendaExternaItemStateChanged

    private void btLiberarIncluirItensActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLiberarIncluirItensActionPerformed
        imprimirPedido();
    }//GEN-LAST:event_btLiberarIncluirItensActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
       visualizarFolhaA4();
}//GEN-LAST:event_jButton5ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        visualizarCupomPDV();
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Builds a new six-column model that adds descricao. For external sales it shows valorTotal
     * instead of valorTotalProcessado. The new model starts empty, so rows disappear until the
     * next setarDados. Widths are reapplied because setModel recreates the columns:
     * 50+250+150+250+200+250 = 1150 pixels, wider than the 1050-pixel dialog.
     */
    public void alterarModelo() {
        tableModel = new ObjectTableModel<ViewVendasRegistradas>(resolver, "id,nomeCliente:CLIENTE," + (txtVendaExterna.isSelected() ? "valorTotal" : "valorTotalProcessado") + ":VLR_TOTAL R$,observacao:OBSERVAÇÃO,dataVenda:DT_ORÇAMENTO,descricao:DESCRIÇÃO");
        tbVendas.setModel(tableModel);
        tbVendas.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbVendas.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbVendas.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbVendas.getColumnModel().getColumn(3).setPreferredWidth(250);
        tbVendas.getColumnModel().getColumn(4).setPreferredWidth(200);
        tbVendas.getColumnModel().getColumn(5).setPreferredWidth(250);
    }

    /**
     * Turns the current filter controls into a VendaFiltro and returns the repository result. The
     * grouped checkboxes are tested in the order Proposta, Orçamento, Venda externa, then the
     * default, and every branch excludes cancelled sales. If the repository throws, ErroERPUtil
     * records the exception and an empty list is returned, so the table is cleared instead of
     * showing an error.
     */
    private List<ViewVendasRegistradas> listar() {
        VendaFiltro filtro = new VendaFiltro();
        if (txtPropostas.isSelected()) {
            filtro.setTipoVenda(ETipoVenda.PROPOSTA);
            filtro.setEstadoVendaDiferente(EEstadoVendaEnun.CANCELADA);
        } else if (txtOrcamento.isSelected()) {
            filtro.setTipoVenda(ETipoVenda.ORCAMENTO);
            filtro.setEstadoVendaDiferente(EEstadoVendaEnun.CANCELADA);
        } else if (txtVendaExterna.isSelected()) {
            // External sales are limited to those marked finalized but not confirmed.
            filtro.setVendaExterna(true);
            filtro.setVendaExternaFinalizada(true);
            filtro.setVendaExternaConfirmada(false);
            filtro.setEstadoVendaDiferente(EEstadoVendaEnun.CANCELADA);
        } else {
            filtro.setEstadoVendaDiferente(EEstadoVendaEnun.CANCELADA);
        }
        // Applied in every branch; an unchecked box passes false rather than leaving the flag
        // unset.
        filtro.setVendaAgendada(txtAgendado.isSelected());
        // Asks for at most 50 records, so a broad name search shows only that many rows.
        filtro.setQuantidadeRegistros(50);
        filtro.setDescricao(txtPesquisaNome.getText());
        // An empty number field leaves the id unset, so only the other filters apply. For example,
        // typing 123 adds id 123 as a filter alongside the name text.
        if (txtPesquisaNumero.getText().length() > 0) {
            filtro.setId(Long.parseLong(txtPesquisaNumero.getText()));
        }
        // When the company enables sale editing but the user's group lacks free order editing, the
        // group's add-item and remove-item permissions are passed into the filter.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaHabilitarEdicaoDeVenda() && !FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaLiberarEdicaoPedido()) {
            filtro.setLiberarAdicionarItem(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAdicionarItemPedido());
            filtro.setLiberarRemoverItem(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverItemVenda());
        }
        // When quotes are restricted to their operator and the group cannot view all of them,
        // results are limited to the logged-in user's id.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getHabilitarVisaoDeOrcamentoSomenteOperador() && !FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarOrcamentoTodos()) {
            filtro.setIdusuarioFiltro(FormPrincipal.USUARIO_AUTENTICADO.getId());
        }
        // Starts as an empty list, so a failed query still returns a non-null value.
        List<ViewVendasRegistradas> list = new LinkedList<>();
        try {
            list = repository.filtradosViewRegistradas(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;

    }

    /**
     * Replaces all rows and preselects row 0 when there is one, so Enter and the 1/2/3 keys act
     * at once without clicking.
     */
    public void setarDados() {
        tableModel.setData(listar());
        // Focus moves to the table, so Enter and keys 1 to 3 reach tbVendasKeyPressed right after
        // a search.
        tbVendas.requestFocus();
        tbVendas.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbVendas, 0);
    }

    /**
     * Returns the sales table shown in this dialog.
     */
    public JTable getTbClientes() {
        return tbVendas;
    }

    /**
     * Swaps only the field. The scroll pane still shows the table built by initComponents, and the
     * listeners registered there are not moved, but every method here then reads the new table.
     */
    public void setTbClientes(JTable tbVendasOrcamento) {
        this.tbVendas = tbVendasOrcamento;
    }

    /**
     * Same effect as Escape: clears the singleton before disposing, so getInstancia cannot return
     * the closed dialog.
     */
    public void fecharJanela() {
        janela = null;
        formPesquisaVendaReimpressaoMatricial = null;
        dispose();
    }

    /**
     * Returns true when nothing is selected. Every caller negates it, so their main branch runs
     * only with a selected row.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbVendas.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Returns the row behind the current selection, or null when nothing is selected.
     * getSelectedRow gives a view index that is passed straight to the model; the two agree while
     * the rows are in model order.
     */
    public ViewVendasRegistradas pegarVenda() {
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir();
            int vwSelected = tbVendas.getSelectedRow();
            ViewVendasRegistradas venda = tableModel.getValue(vwSelected);
            ProcessandoRotina.fechar();
            return venda;
        }
        return null;
    }

    /**
     * Matrix print path, used by double-click, Enter, key 1 and the first button. Without a
     * selection nothing happens, and printing waits for the user to confirm. The company setting
     * can disable the whole path, in which case only a message appears.
     */
    private void imprimirPedido() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
            ViewVendasRegistradas venda = pegarVenda();
            if (venda != null) {
                if (MensagemUtil.mensagemConfirmacao("Confirmar impressão do pedido selecionado ?") == JOptionPane.OK_OPTION) {
                    ImpressoraMatricial im = new ImpressoraMatricial();
                    im.imprimir(venda);
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Impressão matricial desabilitada");
        }
    }

    /**
     * A4 preview, used by key 2 and the second button. It reloads the sale, then sends quotes to
     * the quote printer, proposals to visualizarPropostaFolhaA4 and everything else to the PDV A4
     * preview. Cancelled sales are refused with a message.
     */
    private void visualizarFolhaA4() {
        if (!isRegistroSelecionado()) {
            // A progress message is shown while the sale is loaded and the preview is built.
            ProcessandoRotina.exibir("Preparando registro para impressão....");
            int vwSelected = tbVendas.getSelectedRow();
            ViewVendasRegistradas venda = tableModel.getValue(vwSelected);
            VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
            Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).get();
            if (!venda.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
                // Four repository queries are chosen by client and payments. For example, a sale
                // with a client but no payments loads through comItensSemPagamento, and one
                // without a client but with payments loads through comItensSemCliente.
                if (venda.getVendaComCliente()) {
                    if (venda.comPagamentos()) {
                        vendaRegistro = repository.comItens(venda.getId());
                    } else {
                        vendaRegistro = repository.comItensSemPagamento(venda.getId());
                    }
                } else {
                    if (venda.comPagamentos()) {
                        vendaRegistro = repository.comItensSemCliente(venda.getId());
                    } else {
                        vendaRegistro = repository.comItensSemClienteSemPagamento(venda.getId());
                    }
                }
                if (venda == null) {
                    vendaRegistro = repository.peloIdLimpo(tableModel.getValue(vwSelected).getId());
                }
                // Only groups allowed to print cost prices are asked. Answering yes uses the cost
                // layout; otherwise the plain A4 layout is used.
                if (venda.eOrcamento()) {
                    VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
                    if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaImprimirOrcamentoPrecoCusto()) {
                        if (MensagemUtil.confirmacao("Imprimir orçamento com custo dos itens ?")) {
                            ProcessandoRotina.exibir("Preparando orçamento para impressão....");
                            impressora.chamarA4ComCusto(vendaRegistro);
                        } else {
                            ProcessandoRotina.exibir("Preparando orçamento para impressão....");
                            impressora.chamarA4(vendaRegistro);
                        }
                    } else {
                        impressora.chamarA4(vendaRegistro);
                    }
                } else {
                    if (venda.getTipoVenda().equals(ETipoVenda.PROPOSTA)) {
                        // Delegates with no argument: the proposal method reads the same selected
                        // row again and does its own loading.
                        visualizarPropostaFolhaA4();
                    } else {
                        vendaImprimirCupomPDV.visualizarA4(vendaRegistro);
                    }
                }
                ProcessandoRotina.fechar();
            } else {
                MensagemUtil.mensagemGrande("Venda cancelada, não pode ser reimpressa");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione algum registro por gentileza :)");
        }
    }

    /**
     * Roll preview, used by key 3 and the third button. Sales with a client load with their items.
     * Sales without a client load through comItensSemCliente unless their local is MOBILE, in
     * which case the first lookup's record is kept.
     */
    private void visualizarCupomPDV() {
        //Buscar venda para impressão
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir();
            int vwSelected = tbVendas.getSelectedRow(); 
            ViewVendasRegistradas venda = tableModel.getValue(vwSelected);
            if (!venda.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
                VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
                Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).get();
                if (venda.getVendaComCliente()) {
                    vendaRegistro = repository.comItens(venda.getId());
                } else if (!venda.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                    vendaRegistro = repository.comItensSemCliente(venda.getId());
                }
                // Quotes go straight to the roll layout, using the record loaded above.
                if (venda.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
                    VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
                    impressora.chamarBobina(vendaRegistro);
                } else {
                    // Non-quote sales are reloaded with peloId, which replaces whatever was loaded
                    // above. Their state is then read from this fresh record rather than from the
                    // table row.
                    vendaRegistro = repository.peloId(venda.getId());
                    // The mesa value is compared as text with "0". Whichever branch runs, only a
                    // FECHADA sale reaches visualizarBobina; any other state shows the in-progress
                    // message.
                    if (!vendaRegistro.getMesa().equals("0")) {
                        if (vendaRegistro.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                            vendaImprimirCupomPDV.visualizarBobina(vendaRegistro);
                        } else {
                            if (venda.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
                                VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
                                impressora.chamarBobina(vendaRegistro);
                            } else {
                                MensagemUtil.mensagemGrande("Venda com mesa ainda em andamento");
                            }
                        }
                    } else {
                        if (vendaRegistro.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                            vendaImprimirCupomPDV.visualizarBobina(vendaRegistro);
                        } else {
                            MensagemUtil.mensagemGrande("Venda com mesa ainda em andamento");
                        }
                    }

                }
            } else {
                MensagemUtil.mensagemGrande("Venda cancelada, não pode ser reimpressa");
            }
            // Closes the progress indicator on both the printed path and the cancelled path.
            ProcessandoRotina.fechar();
        } else {
            MensagemUtil.mensagemGrande("Selecione algum registro por gentileza :)");
        }
    }

    /**
     * Reached from visualizarFolhaA4 for proposals. It repeats the selection check and requires
     * the row to be a proposal. It then loads the sale with the same four-way choice as the A4
     * preview and calls the proposal printer statically.
     */
    private void visualizarPropostaFolhaA4() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbVendas.getSelectedRow();
            ViewVendasRegistradas venda = tableModel.getValue(vwSelected);
            VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
            Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).get();
            if (venda.getTipoVenda().equals(ETipoVenda.PROPOSTA)) {
                if (venda.getVendaComCliente()) {
                    if (venda.comPagamentos()) {
                        vendaRegistro = repository.comItens(venda.getId());
                    } else {
                        vendaRegistro = repository.comItensSemPagamento(venda.getId());
                    }
                } else {
                    if (venda.comPagamentos()) {
                        vendaRegistro = repository.comItensSemCliente(venda.getId());
                    } else {
                        vendaRegistro = repository.comItensSemClienteSemPagamento(venda.getId());
                    }
                }
                VendaImprimirProposta.chamarA4(vendaRegistro);
            } else {
                MensagemUtil.mensagemGrande("Selecione algum registro que seja uma proposta :)");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione algum registro por gentileza :)");
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel PE;
    private javax.swing.JButton btLiberarIncluirItens;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel centro;
    private javax.swing.JPanel filtro;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JScrollPane scrolPane;
    private javax.swing.JTable tbVendas;
    private javax.swing.JPanel texto;
    private javax.swing.JPanel titulo;
    private javax.swing.JCheckBox txtAgendado;
    private javax.swing.JCheckBox txtOrcamento;
    /**
     * Static, so each new dialog's initComponents overwrites it, and the lambda in getInstancia
     * reaches it without an instance. It always refers to the field of the most recently built
     * dialog.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    public static javax.swing.JTextField txtPesquisaNumero;
    private javax.swing.JCheckBox txtPropostas;
    private javax.swing.JCheckBox txtVenda;
    /**
     * Also static, so alterarModelo and listar read the checkbox of the most recently built
     * dialog.
     */
    private static javax.swing.JCheckBox txtVendaExterna;
    // End of variables declaration//GEN-END:variables
}
