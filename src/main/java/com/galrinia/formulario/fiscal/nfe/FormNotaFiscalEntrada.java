/*
 * Lists incoming invoices that have been downloaded into the system, searches them by key, and
 * acts on one selected row. The actions are printing a DANFe from the stored XML, sending a
 * manifestation through ManifestarNFe, and deleting records flagged as cancelled. The constructor
 * sets up renderers, binds the shared static ObjectTableModel, sizes the columns and runs a first
 * search through filtrar, which replaces the model's rows with the repository's filtradosUltimas50
 * result. Each action reads its row with tableModel.getValue at the table's selected index after
 * nfeSelecionada confirms that a row is selected. Manifestation runs in a SwingWorker after a
 * yes/no prompt. As with the other forms, getInstancia caches one instance, and Escape clears that
 * cache before disposing.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.helpers.nfe.GeradorDANFe;
import com.galrinia.helpers.nfe.ManifestarNFe;
import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.repositorio.NotaFiscalDownloadRepository;
import com.galrinia.repositorio.filtro.NotaFiscalDownloadFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

public class FormNotaFiscalEntrada extends javax.swing.JDialog {

    /**
     * Static but reassigned by every constructor call, so all methods use the repository created
     * by the most recently built form.
     */
    private static NotaFiscalDownloadRepository repository;
    private static AnnotationResolver resolverNotaFiscal = new AnnotationResolver(NotaFiscalDownload.class);
    /**
     * Columns are declared as "property:Header" pairs; their order fixes indexes 0 to 4, which the
     * constructor sizes by position. Because the model is static final, it keeps its rows across
     * instances until filtrar replaces them.
     */
    private static final ObjectTableModel<NotaFiscalDownload> tableModel = new ObjectTableModel<NotaFiscalDownload>(resolverNotaFiscal, "id:ID,chave:Chave,descricao:Descrição da NF-e,nsu:NSU,data_hora_download:Data"); // NOI18N
    private JDialog janela;
    /**
     * Cached instance for getInstancia, cleared by the Escape action so that the next call
     * constructs and queries again.
     */
    private static FormNotaFiscalEntrada formNotaFiscalEntrada = null;

    public FormNotaFiscalEntrada() {
        initComponents();
        repository = new NotaFiscalDownloadRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        tbNotaFiscal.setRowHeight(35);
        // With AUTO_RESIZE_OFF the preferred widths set below are kept. They total 1300 pixels (50
        // + 450 + 400 + 200 + 200), more than the 987-pixel window, so the scroll pane shows a
        // horizontal bar instead of squeezing the columns.
        tbNotaFiscal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer integer = new MyCellRendererLetraGrande();
        TableCellRenderer decimais = new MoedaCellRenderGrande();
        TableCellRenderer dated = new LocalDateTimeCellRendererGrande();
        // Renderers are looked up by column class. Object.class is the fallback for classes
        // without their own entry, such as String, so text cells and Long cells share the same
        // large-font renderer.
        tbNotaFiscal.setDefaultRenderer(Long.class, integer);
        tbNotaFiscal.setDefaultRenderer(LocalDateTime.class, dated);
        tbNotaFiscal.setDefaultRenderer(Object.class, integer);
        tbNotaFiscal.setDefaultRenderer(BigDecimal.class, decimais);
        tableModel.setColEditable(0, true);
        // Replaces the empty DefaultTableModel set in initComponents. It must run before the width
        // calls below, because getColumn indexes the columns created from this model, and the
        // empty model has none.
        tbNotaFiscal.setModel(tableModel);
        tbNotaFiscal.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbNotaFiscal.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbNotaFiscal.getColumnModel().getColumn(2).setPreferredWidth(400);
        tbNotaFiscal.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbNotaFiscal.getColumnModel().getColumn(4).setPreferredWidth(200);
        tbNotaFiscal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Loads the table once at construction, using whatever the search field holds at that
        // moment as the key criterion.
        filtrar();

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Closing by Escape clears janela and the cached instance before dispose, so the next
        // getInstancia call builds a new form and runs filtrar again.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formNotaFiscalEntrada = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Returns the cached form, building it and running the initial query only when none is cached.
     * A cached form is not re-queried, so it shows the rows from its last search.
     */
    public static FormNotaFiscalEntrada getInstancia() {
        if (formNotaFiscalEntrada == null) {
            formNotaFiscalEntrada = new FormNotaFiscalEntrada();
        }
        return formNotaFiscalEntrada;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        topo = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        central = new javax.swing.JPanel();
        txtFiltroNomeFantasia = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tbNotaFiscal = new javax.swing.JTable();
        rodape = new javax.swing.JPanel();

        jMenuItem1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        jMenuItem1.setText("Remover nota fiscal cancelada");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("GESTÃO DE DOCUMENTOS FISCAIS - NFC-e, NF-e");
        setUndecorated(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 255, 255));
        titulo.setLayout(new java.awt.BorderLayout());

        topo.setBackground(new java.awt.Color(51, 153, 255));
        topo.setPreferredSize(new java.awt.Dimension(50, 50));
        topo.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("PESQUISA DE NOTAS FISCAIS DE ENTRADA");
        topo.add(jLabel1, java.awt.BorderLayout.CENTER);

        titulo.add(topo, java.awt.BorderLayout.NORTH);

        central.setBackground(new java.awt.Color(255, 255, 255));
        central.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 15, 5, 15));
        central.setLayout(new java.awt.BorderLayout());

        txtFiltroNomeFantasia.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroNomeFantasia.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtFiltroNomeFantasia.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtFiltroNomeFantasia.setPreferredSize(new java.awt.Dimension(600, 46));
        txtFiltroNomeFantasia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroNomeFantasiaKeyPressed(evt);
            }
        });
        central.add(txtFiltroNomeFantasia, java.awt.BorderLayout.WEST);

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(450, 55));

        jButton1.setBackground(new java.awt.Color(255, 102, 102));
        jButton1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setText("DANF-e");
        jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton1.setMinimumSize(new java.awt.Dimension(75, 42));
        jButton1.setPreferredSize(new java.awt.Dimension(170, 45));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);

        jButton3.setBackground(new java.awt.Color(255, 102, 102));
        jButton3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jButton3.setForeground(new java.awt.Color(255, 255, 255));
        jButton3.setText("MANIFESTAR");
        jButton3.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton3.setMinimumSize(new java.awt.Dimension(75, 42));
        jButton3.setPreferredSize(new java.awt.Dimension(170, 45));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton3);

        central.add(jPanel1, java.awt.BorderLayout.CENTER);

        titulo.add(central, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        centro.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane3.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));

        tbNotaFiscal.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // The right-click popup on the table is the only route to removerNotaFiscalCancelada.
        tbNotaFiscal.setComponentPopupMenu(jPopupMenu1);
        jScrollPane3.setViewportView(tbNotaFiscal);

        centro.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Size and centring are set here rather than by pack, so the window opens at 987 by 601
        // regardless of the wide column widths.
        setSize(new java.awt.Dimension(987, 601));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
    }//GEN-LAST:event_formWindowClosed

    private void txtFiltroNomeFantasiaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroNomeFantasiaKeyPressed
        // Filtering runs only when Enter is pressed, not on each
        // keystroke.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            filtrar();
        }
    }//GEN-LAST:event_txtFiltroNomeFantasiaKeyPressed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        gerarDanfe();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        removerNotaFiscalCancelada();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        manifestarNFe();
    }//GEN-LAST:event_jButton3ActionPerformed

    // true when no row is selected
    private boolean nfeSelecionada() {
        // Callers negate the result, so !nfeSelecionada() reads as "a row is selected"; the table
        // allows a single selection only, so the selected row is unambiguous.
        ListSelectionModel selecao = tbNotaFiscal.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Only the key (chave) criterion is set, taken from the search field as typed, without
     * trimming.
     */
    private NotaFiscalDownloadFiltro getFiltro() {
        NotaFiscalDownloadFiltro filtro = new NotaFiscalDownloadFiltro();
        filtro.setChave(txtFiltroNomeFantasia.getText());
        return filtro;
    }

    private void filtrar() {
        // Swaps the shared model's rows for the query result. Setting the model on the table again
        // makes the view pick up the new rows.
        tableModel.setData(repository.filtradosUltimas50(getFiltro()));
        tbNotaFiscal.setModel(tableModel);
    }

    private void limparFiltro() {
        filtrar();
    }

    private void fecharForm() {
        janela = null;
        formNotaFiscalEntrada = null;
        dispose();
    }

    private void gerarDanfe() {
        if (!nfeSelecionada()) {
            // The table's selected row index is passed straight to the model. This matches the
            // model row only while the table has no sorter or filter.
            NotaFiscalDownload nfeDowload = tableModel.getValue(tbNotaFiscal.getSelectedRow());
            // There are three outcomes. A downloaded note gets a DANFe built from its stored XML
            // and key. A note that is neither downloaded nor manifested shows a message and then
            // starts manifestation, which asks for confirmation. A note that is manifested but not
            // yet downloaded falls through with nothing done.
            if (nfeDowload.getBaixada()) {
                GeradorDANFe geradorDANFe = new GeradorDANFe(nfeDowload.getXml(), nfeDowload.getChave());
                geradorDANFe.gerarDANFe(false);
            } else {
                if (!nfeDowload.getManifestada()) {
                    MensagemUtil.mensagemGrande("Nota Fiscal não foi manifestada, favor manifestar e realizar o download do documento");
                    manifestarNFe();
                }
            }
        }
    }

    private void removerNotaFiscalCancelada() {
        if (!nfeSelecionada()) {
            NotaFiscalDownload nfeDowload = tableModel.getValue(tbNotaFiscal.getSelectedRow());
            // Only records flagged as cancelled may be deleted. The repository delete runs before
            // the model removal, so if excluir throws, the row stays visible.
            if (nfeDowload.getCancelada()) {
                repository.excluir(nfeDowload);
                tableModel.remove(nfeDowload);
                // Notifies the table that its rows changed after the removal, so it redraws
                // without the deleted row.
                tableModel.fireTableDataChanged();
            } else {
                MensagemUtil.mensagemGrande("Nota Fiscal não está cancelada, não é permitido remover esse registro!");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione uma nota fiscal que foi cancelada pelo fornecedor para poder dar continuidade!");
        }
    }

    private void manifestarNFe() {
        // The confirmation is asked before the selection is checked. With no row selected, the
        // user confirms first and only then gets the select-a-row message from the worker.
        if (MensagemUtil.confirmacao("Manifestar documento selecionado ?")) {
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    // Everything in doInBackground runs on the worker thread, including the
                    // selection read, the row lookup, the progress display and the message
                    // dialogs.
                    if (!nfeSelecionada()) {
                        ProcessandoRotina.exibir("Manifestando documento..");
                        NotaFiscalDownload nfeDowload = tableModel.getValue(tbNotaFiscal.getSelectedRow());
                        // Manifestation is allowed only when the note is not yet manifested, not
                        // cancelled and not already registered as an entry; any one of these flags
                        // blocks it.
                        if (!nfeDowload.getManifestada() && !nfeDowload.getCancelada() && !nfeDowload.getRegistradoEntrada()) {
                            // The manifested flag is set and saved only after
                            // ManifestarNFe.confirmar returns. If that call throws, the record is
                            // left unmanifested and is not saved.
                            ManifestarNFe.confirmar(nfeDowload, "CONFIRMAR CIENCIA DA OPERACAO");
                            nfeDowload.setManifestada(true);
                            repository.salvar(nfeDowload);
                            // Refreshes the table so that the row's changed manifested state is
                            // redrawn from the same object held in the model.
                            tableModel.fireTableDataChanged();
                            MensagemUtil.mensagemGrande("Nota Fiscal manifestada com sucesso");
                        } else {
                            MensagemUtil.mensagemGrande("Nota Fiscal não pode ser manifestada!");
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Selecione uma nota fiscal  poder dar continuidade!");
                    }
                    return null;
                }
            };
            worker.execute();
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel central;
    private javax.swing.JPanel centro;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    /**
     * Public and static, so the table built by the latest constructor can be reached from other
     * classes without an instance.
     */
    public static javax.swing.JTable tbNotaFiscal;
    private javax.swing.JTextField txtFiltroNomeFantasia;
    private javax.swing.JPanel titulo;
    private javax.swing.JPanel topo;
    // End of variables declaration//GEN-END:variables
}
