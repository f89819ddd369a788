/*
 * A Swing dialog that lists downloaded incoming NF-e records and lets the user act on the selected
 * row: import its XML into stock receiving, print the DANFe, mark it as already entered, manifest
 * awareness of the operation, or query it by key. Rows come from NotaFiscalDownloadRepository
 * through filtrar. filtrar runs the query on a SwingWorker, filtered as not registered and not
 * cancelled, and pushes the list into the static ObjectTableModel on the event thread. One
 * instance is kept in a static field and handed out by getInstancia. The Escape action, fecharForm
 * and a started import clear that field and dispose the window, so the next call builds a fresh
 * dialog with a fresh query. Each row action checks the table selection, then branches on the
 * row's downloaded, manifested, cancelled and registered flags.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.estoque.ImportarXMLNfeSimplificadoNfeBaixada;
import com.galrinia.helpers.nfe.GeradorDANFe;
import com.galrinia.helpers.nfe.ManifestarNFe;
import com.galrinia.helpers.nfe.NotaFiscalDowloadPorChave;
import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.repositorio.NotaFiscalDownloadRepository;
import com.galrinia.repositorio.filtro.NotaFiscalDownloadFiltro;
import com.galrinia.util.AbrirURLNavegadorPadrao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
import com.galrinia.util.cellrenderer.MoedaCellRenderNormal;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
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
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

/**
 * Normally obtained through getInstancia. The constructor is public, though, and any extra
 * instance shares the static repository, table model and table with the kept one.
 */
public class FormNotaFiscalEntradaImportar extends JDialog {

    /**
     * Progress window for the manifest and query actions. rotinaExibir creates it on first need
     * and it is reused after that. filtrar uses FormRotina.getInstancia() instead of this field.
     */
    private FormRotina rotina;
    /**
     * Static, yet every constructor call assigns a new repository here, so the most recently built
     * dialog's repository serves all code in this class.
     */
    private static NotaFiscalDownloadRepository repository;

    /**
     * Resolver that lets the table model read NotaFiscalDownload properties by the names given in
     * the column spec below.
     */
    private static AnnotationResolver resolverNotaFiscal = new AnnotationResolver(NotaFiscalDownload.class);
    /**
     * Each entry in the column spec is property:header. The six entries fix the column order that
     * the constructor's width settings index as 0 to 5. Being static and final, the model and its
     * rows outlive any single dialog, and filtrar swaps the rows with setData.
     */
    private static final ObjectTableModel<NotaFiscalDownload> tableModel = new ObjectTableModel(FormNotaFiscalEntradaImportar.resolverNotaFiscal,
            "id:ID,chave:Chave,valorTotal:Valor,descricao:Descrição,nsu:NSU,data_hora_download:Data");

    private JDialog janela;
    /**
     * Singleton slot read by getInstancia. It is set back to null wherever the dialog is
     * deliberately disposed, so a later call rebuilds the form and reloads the list.
     */
    private static FormNotaFiscalEntradaImportar formNotaFiscalEntradaImportar;

    /**
     * Order matters here. initComponents must create tbNotaFiscal before it is configured, and
     * tableModel must be set before columns 0 to 5 exist to be sized. filtrar is started near the
     * end, so the first load runs in the background while construction finishes.
     */
    public FormNotaFiscalEntradaImportar() {
        initComponents();

        repository = new NotaFiscalDownloadRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        tbNotaFiscal.setRowHeight(20);
        // With AUTO_RESIZE_OFF the table keeps the preferred widths set below instead of squeezing
        // columns into the viewport. The scroll pane scrolls horizontally when the widths add up
        // to more than the visible width.
        tbNotaFiscal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer rendererDate = new LocalDateTimeCellRenderer();
        TableCellRenderer moedaRenderer = new MoedaCellRenderNormal();

        // Renderers are chosen by the column class the model reports. BigDecimal columns use the
        // currency renderer, LocalDateTime columns the date-time renderer, and Long and every
        // other type MyCellRenderer.
        tbNotaFiscal.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbNotaFiscal.setDefaultRenderer(Long.class, renderer);
        tbNotaFiscal.setDefaultRenderer(LocalDateTime.class, rendererDate);
        tbNotaFiscal.setDefaultRenderer(Object.class, renderer);

        // Column 0 is the id, and locking it keeps ids from being edited in the grid.
        tableModel.setColEditable(0, false);
        // This replaces the empty placeholder model that initComponents installed.
        tbNotaFiscal.setModel(tableModel);
        tbNotaFiscal.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbNotaFiscal.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbNotaFiscal.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbNotaFiscal.getColumnModel().getColumn(3).setPreferredWidth(250);
        tbNotaFiscal.getColumnModel().getColumn(4).setPreferredWidth(140);
        tbNotaFiscal.getColumnModel().getColumn(5).setPreferredWidth(180);
        // Single selection matters because every action acts on getSelectedRow() alone.
        tbNotaFiscal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        this.filtrar();

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever child
        // holds focus. The window is undecorated and has no title-bar close button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The static slot is cleared before dispose, the same teardown as fecharForm, so
                // getInstancia will not return this disposed dialog.
                FormNotaFiscalEntradaImportar.this.janela = null;
                FormNotaFiscalEntradaImportar.formNotaFiscalEntradaImportar = null;
                FormNotaFiscalEntradaImportar.this.dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /*
       +--------------------------------------------------------------------------------------------------------------+
       |                                                  MÉTODOS                                                     |
       +--------------------------------------------------------------------------------------------------------------+
     */
    public static FormNotaFiscalEntradaImportar getInstancia() {
        // The dialog is built, and its first filtrar started, only when the slot is empty.
        // Otherwise the existing dialog is returned as it stands, with its current rows and filter
        // fields.
        if (formNotaFiscalEntradaImportar == null) {
            formNotaFiscalEntradaImportar = new FormNotaFiscalEntradaImportar();
        }
        return formNotaFiscalEntradaImportar;
    }

    /**
     * Este método é chamado de dentro do construtor para inicializar o formulário. ATENÇÃO: Não modifique este código.
     * O conteúdo deste método é sempre regenerado pelo Editor de Formulários.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuInformarEntradaNFe2 = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        menuItemRegistrarEntrada = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        menuInformarEntradaNFe = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        menuInformarEntradaNFe1 = new javax.swing.JMenuItem();
        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        titTitulo = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        titCentro = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtFiltroChaveNFe = new javax.swing.JTextField();
        txtBaixada = new javax.swing.JCheckBox();
        jButton3 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tbNotaFiscal = new javax.swing.JTable();
        rodape = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        // The popup entries map as follows: "Consultar NF-e" runs consultarNFeSelecionada,
        // "Registrar Entrada" runs registrarEntrada, "Confirmar recebimento" runs
        // marcarComoImportada, and "Manifestar Ciência" runs manifestarNFeCiencia.
        menuInformarEntradaNFe2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuInformarEntradaNFe2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px_3.png"))); // NOI18N
        menuInformarEntradaNFe2.setText("Consultar NF-e");
        menuInformarEntradaNFe2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuInformarEntradaNFe2ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuInformarEntradaNFe2);
        jPopupMenu1.add(jSeparator3);

        menuItemRegistrarEntrada.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuItemRegistrarEntrada.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        menuItemRegistrarEntrada.setText("Registrar Entrada da NF-e");
        menuItemRegistrarEntrada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRegistrarEntradaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemRegistrarEntrada);
        jPopupMenu1.add(jSeparator1);

        menuInformarEntradaNFe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuInformarEntradaNFe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/baixar-pdf.png"))); // NOI18N
        menuInformarEntradaNFe.setText("Confirmar recebimento da nota fiscal");
        menuInformarEntradaNFe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuInformarEntradaNFeActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuInformarEntradaNFe);
        jPopupMenu1.add(jSeparator2);

        menuInformarEntradaNFe1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuInformarEntradaNFe1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_bubble_24px.png"))); // NOI18N
        menuInformarEntradaNFe1.setText("Manifestar Ciência da Operação");
        menuInformarEntradaNFe1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuInformarEntradaNFe1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuInformarEntradaNFe1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("GESTÃO DE DOCUMENTOS FISCAIS - NFC-e, NF-e");
        setMinimumSize(new java.awt.Dimension(1034, 592));
        // The dialog is undecorated, so it has no title bar. Escape and a started import are the
        // ways this code closes it.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1034, 592));
        setSize(new java.awt.Dimension(1034, 592));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setOpaque(false);
        titulo.setLayout(new java.awt.BorderLayout());

        titTitulo.setBackground(new java.awt.Color(51, 153, 255));
        titTitulo.setPreferredSize(new java.awt.Dimension(40, 40));
        titTitulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("PESQUISA DE NOTA FISCAL DE ENTRADA");
        titTitulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        titulo.add(titTitulo, java.awt.BorderLayout.NORTH);

        titCentro.setOpaque(false);
        titCentro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel1.setText("Chave da NF-e de entrada");
        titCentro.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 670, 30));

        // The text in this field is passed as the filter's chaveDescricao on each filtrar.
        // Pressing Enter here reruns the query.
        txtFiltroChaveNFe.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroChaveNFe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtFiltroChaveNFe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtFiltroChaveNFe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroChaveNFeKeyPressed(evt);
            }
        });
        titCentro.add(txtFiltroChaveNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 770, 40));

        txtBaixada.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        // The box starts checked, so the first filtrar sends baixado = true. Its state at filter
        // time always feeds setBaixado.
        txtBaixada.setSelected(true);
        txtBaixada.setText("<html>Baixadas</html>");
        txtBaixada.setOpaque(false);
        titCentro.add(txtBaixada, new org.netbeans.lib.awtextra.AbsoluteConstraints(780, 30, 100, 40));

        // The Filtrar button reruns the query with the current field values, the same as Enter in
        // the key field.
        jButton3.setBackground(new java.awt.Color(255, 102, 102));
        jButton3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jButton3.setForeground(new java.awt.Color(255, 255, 255));
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_upload_link_document_24px.png")));
        jButton3.setText("Filtrar");
        jButton3.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        titCentro.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(880, 30, 130, 40));

        titulo.add(titCentro, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbNotaFiscal.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Empty placeholder model. The constructor replaces it with tableModel right after
        // initComponents returns.
        tbNotaFiscal.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // The popup is attached to the table, so each menu action works on the current table
        // selection.
        tbNotaFiscal.setComponentPopupMenu(jPopupMenu1);
        // Double-click and Enter on the table both lead to registrarEntrada, the same action as
        // the IMPORTAR NF-e button and the popup's register entry.
        tbNotaFiscal.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbNotaFiscalMouseClicked(evt);
            }
        });
        tbNotaFiscal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbNotaFiscalKeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(tbNotaFiscal);

        centro.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setOpaque(false);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 5));

        // The IMPORTAR NF-e button runs registrarEntrada, which asks for confirmation itself.
        jButton1.setBackground(new java.awt.Color(255, 102, 102));
        jButton1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png")));
        jButton1.setText("IMPORTAR NF-e");
        jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton1.setPreferredSize(new java.awt.Dimension(450, 50));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        rodape.add(jButton1);

        // The DANF-e button asks for confirmation in jButton2ActionPerformed before gerarDanfe
        // runs.
        jButton2.setBackground(new java.awt.Color(51, 153, 255));
        jButton2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jButton2.setForeground(new java.awt.Color(255, 255, 255));
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_print_36px.png")));
        jButton2.setText("DANF-e");
        jButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton2.setPreferredSize(new java.awt.Dimension(450, 50));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        rodape.add(jButton2);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(1034, 592));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * This handler is empty, so disposal through any route other than Escape, fecharForm or an
     * import leaves the static instance reference set.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
    }//GEN-LAST:event_formWindowClosed

    private void txtFiltroChaveNFeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroChaveNFeKeyPressed
        // Only Enter triggers a query. Other keys just edit the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.filtrar();
        }
    }//GEN-LAST:event_txtFiltroChaveNFeKeyPressed

    private void menuItemRegistrarEntradaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRegistrarEntradaActionPerformed
        this.registrarEntrada();
    }//GEN-LAST:event_menuItemRegistrarEntradaActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        this.registrarEntrada();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void tbNotaFiscalMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbNotaFiscalMouseClicked
        // Fires on the second click of a double-click. A single click only selects the row.
        if (evt.getClickCount() == 2) {
            this.registrarEntrada();
        }
    }//GEN-LAST:event_tbNotaFiscalMouseClicked

    private void tbNotaFiscalKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbNotaFiscalKeyPressed

        // Enter with a row selected starts the import flow, with the same confirmation as the
        // button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.registrarEntrada();
        }
    }//GEN-LAST:event_tbNotaFiscalKeyPressed

    private void menuInformarEntradaNFeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuInformarEntradaNFeActionPerformed
        this.marcarComoImportada();
    }//GEN-LAST:event_menuInformarEntradaNFeActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        // gerarDanfe runs only when the user answers yes.
        if (MensagemUtil.mensagemConfirmacao("Visualizar DANF-e da Nota Fiscal ?") == JOptionPane.YES_OPTION) {
            this.gerarDanfe();
        }

    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        this.filtrar();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void menuInformarEntradaNFe1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuInformarEntradaNFe1ActionPerformed
        this.manifestarNFeCiencia();
    }//GEN-LAST:event_menuInformarEntradaNFe1ActionPerformed

    private void menuInformarEntradaNFe2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuInformarEntradaNFe2ActionPerformed

        this.consultarNFeSelecionada();
    }//GEN-LAST:event_menuInformarEntradaNFe2ActionPerformed

    /**
     * Returns isSelectionEmpty(), which is true when no row is selected. Callers therefore test
     * !nfeSelecionada() to proceed with a selected row.
     */
    private boolean nfeSelecionada() {
        ListSelectionModel selecao = tbNotaFiscal.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Builds a new filter on each call. Registered and cancelled are fixed to false, the
     * downloaded flag comes from the checkbox, and the free text comes from the key field as
     * typed.
     */
    private NotaFiscalDownloadFiltro getFiltro() {
        NotaFiscalDownloadFiltro filtro = new NotaFiscalDownloadFiltro();
        filtro.setRegistroEntrada(Boolean.FALSE);
        filtro.setCancelada(Boolean.FALSE);
        filtro.setBaixado(txtBaixada.isSelected());
        filtro.setChaveDescricao(txtFiltroChaveNFe.getText());
        return filtro;
    }

    /**
     * Runs the repository query on a SwingWorker thread, then hands the list to the event thread
     * with invokeLater, where setData replaces the model's rows. getFiltro() is evaluated inside
     * doInBackground, so the query uses the field values at the moment the worker starts.
     */
    private void filtrar() {
        FormRotina rotinaNFe = FormRotina.getInstancia();
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    // Progress text shown while the query runs.
                    rotinaNFe.setarFrase("Filtrando registros");
                    // If this query throws, the invokeLater below is never queued, and the table
                    // keeps the rows it had before.
                    final List<NotaFiscalDownload> lista = repository.filtrados(getFiltro());
                    SwingUtilities.invokeLater(() -> {
                        tableModel.setData(lista);
                        tbNotaFiscal.setModel(tableModel);
                    });
                } catch (Exception e) {
                    // Query failures are only recorded through ErroERPUtil. The user sees no
                    // message.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                } finally {
                    // The progress window is closed here and again in done(), which SwingWorker
                    // calls on the event thread after doInBackground returns.
                    rotinaNFe.fechar();
                }
                return null;
            }

            @Override
            protected void done() {
                rotinaNFe.fechar();
            }
        };
        worker.execute();
    }

    /**
     * This only reruns filtrar with whatever the fields currently hold. It does not reset the text
     * or the checkbox.
     */
    private void limparFiltro() {
        this.filtrar();
    }

    /**
     * Same teardown as the Escape action: drop the static reference so getInstancia builds a new
     * dialog, then dispose this one.
     */
    private void fecharForm() {
        janela = null;
        formNotaFiscalEntradaImportar = null;
        FormNotaFiscalEntradaImportar.this.dispose();
    }

    /**
     * Branches on the selected row's flags. A downloaded row has its stored XML imported into
     * receiving, and the dialog then closes. A row not yet manifested is passed to manifestarNFe.
     * A manifested but undownloaded row gets a wait message. With no row selected the user is told
     * to select one.
     */
    private void registrarEntrada() {
        if (!this.nfeSelecionada()) {
            if (MensagemUtil.mensagemConfirmacao("Importar nota selecionada ?") == JOptionPane.YES_OPTION) {
                // The view row index is used directly as the model index. No row sorter is
                // installed on this table, so view rows and model rows line up.
                NotaFiscalDownload notaFiscalDownload = tableModel.getValue(tbNotaFiscal.getSelectedRow());
                if (notaFiscalDownload.getBaixada() == true) {
                    // Called only for its side effect, before
                    // FormRecebimentoProdutoItens.recebimento is read on the next line. The
                    // returned form is not kept.
                    FormRecebimentoProdutoItens.getInstancia();
                    ImportarXMLNfeSimplificadoNfeBaixada importadorSimplificado = new ImportarXMLNfeSimplificadoNfeBaixada(FormRecebimentoProdutoItens.recebimento, notaFiscalDownload.getXml());
                    importadorSimplificado.execute();
                    // Once the import is started, the dialog is torn down like fecharForm, so the
                    // next getInstancia reopens it and requeries.
                    janela = null;
                    formNotaFiscalEntradaImportar = null;
                    FormNotaFiscalEntradaImportar.this.dispose();
                } else if (notaFiscalDownload.getManifestada() == false) {
                    // manifestarNFe asks its own confirmation and reads the selection again on its
                    // worker thread.
                    this.manifestarNFe();
                } else if (notaFiscalDownload.getManifestada() == true && notaFiscalDownload.getBaixada() == false) {
                    // Any other flag combination passes through silently after the confirmation.
                    MensagemUtil.mensagemGrande("Documento ainda não foi baixado, favor aguarde!");
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione uma nota fiscal para dar entrada");
        }

    }

    /**
     * Marks the selected note as already entered without importing anything. The note is saved
     * with registradoEntrada = true and then removed from the model, so it drops out of view
     * without a new query. Saving comes first, so if salvar throws, the row stays in the table.
     */
    private void marcarComoImportada() {
        if (!this.nfeSelecionada()) {
            if (MensagemUtil.mensagemConfirmacao("Confirma que a NF-e já foi registrada entrada no sistema ?") == JOptionPane.YES_OPTION) {
                NotaFiscalDownload notaFiscalDownload = tableModel.getValue(tbNotaFiscal.getSelectedRow());
                notaFiscalDownload.setRegistradoEntrada(Boolean.TRUE);
                repository.salvar(notaFiscalDownload);
                tableModel.remove(notaFiscalDownload);
                // Notifies the table after the removal so it repaints from the reduced row list.
                tableModel.fireTableDataChanged();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione uma nota fiscal para dar entrada");
        }
    }

    /**
     * A downloaded row has its DANFe built from its stored XML and key. A row not yet manifested
     * goes to manifestarNFe. A manifested row that is still not downloaded leads to an offer to
     * open the public query page for its key, with a wait message if the user declines. With no
     * row selected, nothing happens and no message appears.
     */
    private void gerarDanfe() {
        
        if (!this.nfeSelecionada()) {
            
            NotaFiscalDownload nfeDowload = tableModel.getValue(tbNotaFiscal.getSelectedRow());
            
            if (nfeDowload.getBaixada()) {
                GeradorDANFe geradorDANFe = new GeradorDANFe(nfeDowload.getXml(), nfeDowload.getChave());
                // The DANFe is generated from the XML already stored on the row. No download
                // happens on this path.
                geradorDANFe.gerarDANFe(false);
            } else if (nfeDowload.getManifestada() == false) {
                this.manifestarNFe();
            } else if (nfeDowload.getManifestada() == true) {
                
                if (nfeDowload.getManifestada() == false) {
                    this.manifestarNFe();
                }
                
                // Opening the public query page is a fallback for a note that was manifested but
                // whose XML has not arrived yet.
                if (MensagemUtil.confirmacao("Consultar na sefaz ?")) {
                    this.consultarChave(nfeDowload.getChave());
                } else {
                    MensagemUtil.mensagemGrande("Documento ainda não foi baixado, favor aguarde!");
                }
            }
        }
    }

    private void consultarChave(String chave) {
        
        // Accepts only a key of 44 characters, the full NF-e access key length that the message
        // mentions. Shorter or longer keys get a message, and no browser is opened.
        if (chave.length() == 44) {
            AbrirURLNavegadorPadrao navegador = new AbrirURLNavegadorPadrao();
            // The key is appended unchanged as the nfe query parameter of the public consultation
            // page, which opens in the default browser.
            String URL_CONSULTA = "https://www.nfe.fazenda.gov.br/portal/consultaRecaptcha.aspx?tipoConsulta=resumo&tipoConteudo=7PhJ+gAVw2g=&nfe=" + chave;
            navegador.abrirPadrao(URL_CONSULTA);
        } else {
            MensagemUtil.mensagemGrande("Informe uma chave completa de 44 posições");
        }
    }

    /**
     * The confirmation runs on the event thread. The manifest call then runs in a SwingWorker, so
     * a slow network exchange does not freeze the window. Only a row that is not manifested, not
     * cancelled and not registered is sent through ManifestarNFe.confirmar. It is then flagged as
     * manifested, saved, and the table refreshed.
     */
    private void manifestarNFe() {
        
        if (MensagemUtil.confirmacao("Nf-e ainda não foi baixada, baixar documento selecionado ?")) {
            
            SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    try {
                        // The selection is checked again inside the worker, because it may have
                        // changed between the confirmation dialog and the worker starting.
                        if (!nfeSelecionada()) {
                            rotinaExibir();
                            rotina.setarFrase("Manifestando documento..");
                            NotaFiscalDownload[] selecionada = new NotaFiscalDownload[1];
                            // invokeAndWait reads the table on the event thread and blocks this
                            // worker until the value is stored. The one-element array carries the
                            // result out of the lambda, because a local variable captured by the
                            // lambda cannot be assigned.
                            SwingUtilities.invokeAndWait(() -> selecionada[0] = tableModel.getValue(tbNotaFiscal.getSelectedRow()));
                            NotaFiscalDownload nfeDowload = selecionada[0];
                            // This guard keeps notes that are already manifested, cancelled or
                            // entered from being sent again.
                            if (nfeDowload.getManifestada() == false && nfeDowload.getCancelada() == false && nfeDowload.getRegistradoEntrada() == false) {
                                ManifestarNFe.confirmar(nfeDowload, "CONFIRMAR CIENCIA DA OPERACAO");
                                // The flag is set and saved only after confirmar returns. If
                                // confirmar throws, the catch below shows the message and nothing
                                // is saved.
                                nfeDowload.setManifestada(true);
                                repository.salvar(nfeDowload);
                                // The model is refreshed on the event thread, because this code
                                // runs on the worker.
                                SwingUtilities.invokeLater(tableModel::fireTableDataChanged);
                                // The wait quoted to the user comes from
                                // CONFIGURACAO_NFE.getMinutoDownloadNFe().
                                MensagemUtil.mensagemGrande("Nota Fiscal manifestada com sucesso, aguarde " + FormPrincipal.CONFIGURACAO_NFE.getMinutoDownloadNFe() + " hrs e tente novamente");
                            } else {
                                MensagemUtil.mensagemGrande("Nota Fiscal não pode ser manifestada!");
                            }
                            rotina.fechar();
                        } else {
                            // In this branch rotina was never shown, so there is nothing to close.
                            MensagemUtil.mensagemGrande("Selecione uma nota fiscal  poder dar continuidade!");
                        }
                    } catch (Exception e) {
                        // Any failure, including one from invokeAndWait or salvar, closes the
                        // progress window and shows the exception's message.
                        rotina.fechar();
                        MensagemUtil.mensagemGrande(e.getMessage());
                    }
                    return null;
                }
            };
            worker.execute();
        }
    }
    
    /**
     * Builds the progress window once and keeps it in rotina. It only constructs the window;
     * callers then set its text and close it when they finish.
     */
    private void rotinaExibir() {
      if (rotina == null) {
          rotina = new FormRotina();
      }
    }

    /**
     * Same flow as manifestarNFe, but it calls ManifestarNFe.manifestar instead of confirmar. Its
     * guard has no manifested check, so a note already manifested can be sent again. Cancelled or
     * entered notes are still refused.
     */
    private void manifestarNFeCiencia() {
        
        if (MensagemUtil.confirmacao("Nf-e ainda não foi baixada, baixar documento selecionado ?")) {
            
            SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    try {
                        if (!nfeSelecionada()) {
                            rotinaExibir();
                            rotina.setarFrase("Manifestando documento..");
                            NotaFiscalDownload[] selecionada = new NotaFiscalDownload[1];
                            SwingUtilities.invokeAndWait(() -> selecionada[0] = tableModel.getValue(tbNotaFiscal.getSelectedRow()));
                            NotaFiscalDownload nfeDowload = selecionada[0];
                            // Only the cancelled and registered flags are checked here. The
                            // manifested flag is not.
                            if (nfeDowload.getCancelada() == false && nfeDowload.getRegistradoEntrada() == false) {
                                ManifestarNFe.manifestar(nfeDowload, "CONFIRMAR CIENCIA DA OPERACAO");
                                // As in manifestarNFe, the row is flagged and saved only after
                                // manifestar returns without an exception.
                                nfeDowload.setManifestada(true);
                                repository.salvar(nfeDowload);
                                SwingUtilities.invokeLater(tableModel::fireTableDataChanged);
                                MensagemUtil.mensagemGrande("Nota Fiscal manifestada com sucesso, aguarde " + FormPrincipal.CONFIGURACAO_NFE.getMinutoDownloadNFe() + " hrs e tente novamente");
                            } else {
                                MensagemUtil.mensagemGrande("Nota Fiscal não pode ser manifestada!");
                            }
                            rotina.fechar();
                        } else {
                            MensagemUtil.mensagemGrande("Selecione uma nota fiscal  poder dar continuidade!");
                        }
                    } catch (Exception e) {
                        rotina.fechar();
                        MensagemUtil.mensagemGrande(e.getMessage());
                    }
                    return null;
                }
            };
            worker.execute();
        }
    }
    
    /**
     * Unlike the two manifest actions, this runs entirely on the event thread, so the window waits
     * while NotaFiscalDowloadPorChave.consultar runs. Only rows that are not cancelled, not
     * entered and not yet downloaded are queried. Errors from the query are shown as a message.
     */
    private void consultarNFeSelecionada() {

        if (MensagemUtil.confirmacao("Nf-e ainda não foi baixada, consultar documento selecionado ?")) {

            if (!nfeSelecionada()) {
                rotinaExibir();
                rotina.setarFrase("Manifestando documento..");
                // Read directly on the event thread, so no invokeAndWait is needed here, unlike
                // the worker-based actions.
                NotaFiscalDownload nfeDowload = tableModel.getValue(tbNotaFiscal.getSelectedRow());
                // Downloaded rows are excluded because their XML is already stored. Cancelled and
                // entered rows are refused as well.
                if (nfeDowload.getCancelada() == false && nfeDowload.getRegistradoEntrada() == false && nfeDowload.getBaixada() == false) {
                    try {
                        NotaFiscalDowloadPorChave.consultar(nfeDowload);
                    } catch (Exception e) {
                        MensagemUtil.mensagemGrande(e.getMessage());
                    }
                } else {
                    MensagemUtil.mensagemGrande("Nota Fiscal não pode ser consultada!");
                }
                // Reached after a failed query as well, since consultar errors are caught above.
                rotina.fechar();
            } else {
                MensagemUtil.mensagemGrande("Selecione um documento para consultar");
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel centro;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JMenuItem menuInformarEntradaNFe;
    private javax.swing.JMenuItem menuInformarEntradaNFe1;
    private javax.swing.JMenuItem menuInformarEntradaNFe2;
    private javax.swing.JMenuItem menuItemRegistrarEntrada;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    /**
     * Public and static, so code outside the dialog can reach the table. Each new dialog's
     * initComponents overwrites this field, and every instance then refers to the newest table.
     */
    public static javax.swing.JTable tbNotaFiscal;
    private javax.swing.JPanel titCentro;
    private javax.swing.JPanel titTitulo;
    private javax.swing.JPanel titulo;
    private javax.swing.JCheckBox txtBaixada;
    private javax.swing.JTextField txtFiltroChaveNFe;
    // End of variables declaration//GEN-END:variables
}
