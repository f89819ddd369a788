/*
 * A Swing dialog lists product receipts (RecebimentoProduto) waiting for pricing or already
 * priced, in a six-column table backed by an ObjectTableModel. The constructor builds the widgets,
 * configures the model, renderers and column widths, and then loads the unpriced receipts. Each
 * filter control replaces the table's data with one repository query, capped at 100 rows: Enter in
 * the key or number field, a date set in the picker, or a change in the priced and unpriced
 * choice. getInstancia hands out one shared dialog held in a static field. fechar, reached from
 * Escape or from closing the window, clears that field and disposes the dialog, so the next
 * getInstancia call builds a fresh one.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.BooleanCellRenderer;
import com.galrinia.util.jtable.BotaoPrecificarRecebimento;
import com.galrinia.util.jtable.PrecificacaoProdutoCellRenderer;
import com.galrinia.util.jtable.TableSelectAllOnEditing;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class FormRecebimentoProdutoPrecificacao extends javax.swing.JDialog {

    /**
     * Shared instance for getInstancia. It is null until the first call and is set back to null by
     * fechar.
     */
    private static FormRecebimentoProdutoPrecificacao formRecebimentoProdutos;
    private JDialog janela;
    private RecebimentoProdutoRepository repository;
    private AnnotationResolver resolver;
    /**
     * Columns are defined by property paths resolved against RecebimentoProduto, and their order
     * fixes the column indexes used throughout the constructor.
     */
    private ObjectTableModel<RecebimentoProduto> tableModel;

    public FormRecebimentoProdutoPrecificacao() {
        this.initComponents();
        this.repository = new RecebimentoProdutoRepository();
        this.resolver = new AnnotationResolver(RecebimentoProduto.class);
        // Each entry is "property:header", and nested paths such as fornecedor.nomeFantasia are
        // allowed. Index 0 is botaoPrecificar and index 5 is precificado. The hard-coded indexes
        // below (editable column 0, boolean renderer on 5, the widths, the button on 0) depend on
        // this order, so reordering entries means updating all of them.
        this.tableModel = new ObjectTableModel<>(resolver, "botaoPrecificar:Det.,"
                + "chaveNotaFiscal:Chave,"
                + "fornecedor.nomeFantasia:Fornecedor,"
                + "dataRecebimento:Data,"
                + "valorTotal:Total,"
                + "precificado:#");
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound with WHEN_IN_FOCUSED_WINDOW so it closes the dialog whichever child
        // component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Routing window closing through fechar keeps the static instance in step.
        // DISPOSE_ON_CLOSE alone would leave getInstancia returning the disposed dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
        // With auto-resize off, the preferred widths set below are kept as given, and extra width
        // scrolls horizontally instead of being squeezed.
        this.tbRegistros.setAutoResizeMode(this.tbRegistros.AUTO_RESIZE_OFF);
        // Cell selection with SINGLE_SELECTION on both the row and the column selection models
        // lets only one cell be selected at a time.
        this.tbRegistros.setCellSelectionEnabled(true);
        this.tbRegistros.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.tbRegistros.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        DefaultTableCellRenderer geralRenderer = new PrecificacaoProdutoCellRenderer();
        TableCellRenderer booRenderer = new BooleanCellRenderer();
        // Only column 0 is editable. A JTable starts an editor only on editable cells, so the
        // button attached to column 0 needs this.
        this.tableModel.setColEditable(0, true);
        // The model must be set before the renderer loop. Setting a model recreates the table
        // columns, which would discard renderers installed earlier, and getColumnCount reads from
        // the model.
        this.tbRegistros.setModel(tableModel);
        // Column 5 (precificado) gets the boolean renderer, and the other five columns share one
        // PrecificacaoProdutoCellRenderer instance.
        IntStream.range(0, tbRegistros.getColumnCount()).forEach((int i) -> {
            if (i == 5) {
                tbRegistros.getColumnModel().getColumn(i).setCellRenderer(booRenderer);
            } else {
                tbRegistros.getColumnModel().getColumn(i).setCellRenderer(geralRenderer);
            }
        });
        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30);
        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
        this.tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(310);
        this.tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(20);
        tbRegistros.setRowHeight(25);
        // Created only for its effect on the table's column 0; the instance is not kept.
        new BotaoPrecificarRecebimento(this.tbRegistros, 0);
        // The initial load matches txtNaoPrecificada, which starts selected.
        listar(false);
    }

    /**
     * Creates the dialog on the first call, or after fechar cleared the field, and otherwise
     * returns the same one. It is meant to be called on the event dispatch thread, like other
     * Swing code.
     */
    public static FormRecebimentoProdutoPrecificacao getInstancia() {
        if (FormRecebimentoProdutoPrecificacao.formRecebimentoProdutos == null) {
            FormRecebimentoProdutoPrecificacao.formRecebimentoProdutos = new FormRecebimentoProdutoPrecificacao();
        }
        return FormRecebimentoProdutoPrecificacao.formRecebimentoProdutos;
    }

    /**
     * Builds the layout: a blue title banner, a filter row placed with absolute coordinates, the
     * table inside a scroll pane, and a footer label for the record count.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        texto = new javax.swing.JPanel();
        txtMensagem = new javax.swing.JLabel();
        filtro = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtChaveNfe = new javax.swing.JTextField();
        txtNumeroNFe = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtDataEntrada = new com.github.lgooddatepicker.components.DatePicker();
        jLabel3 = new javax.swing.JLabel();
        txtNaoPrecificada = new javax.swing.JCheckBox();
        txtPrecificada = new javax.swing.JCheckBox();
        centro = new javax.swing.JPanel();
        scrooPane = new javax.swing.JScrollPane();
        tbRegistros = new TableSelectAllOnEditing();
        rodape = new javax.swing.JPanel();
        txtQuantidade = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Recebimento de produtos");
        // Without decorations there is no title-bar close button, so Escape is the keyboard way to
        // close the dialog.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1024, 500));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 255, 255));
        titulo.setLayout(new java.awt.BorderLayout());

        texto.setBackground(new java.awt.Color(51, 153, 255));
        texto.setPreferredSize(new java.awt.Dimension(50, 50));
        texto.setLayout(new java.awt.BorderLayout());

        txtMensagem.setBackground(new java.awt.Color(255, 255, 255));
        txtMensagem.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtMensagem.setForeground(new java.awt.Color(255, 255, 255));
        txtMensagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtMensagem.setText("LISTA DE NOTAS FISCAIS PARA PRECIFICAÇÃO");
        texto.add(txtMensagem, java.awt.BorderLayout.CENTER);

        titulo.add(texto, java.awt.BorderLayout.NORTH);

        filtro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 15, 5, 15));
        filtro.setOpaque(false);
        filtro.setPreferredSize(new java.awt.Dimension(60, 60));
        // AbsoluteLayout places each filter widget at fixed pixel x, y, width and height, so
        // moving one field means adjusting the constraints of its neighbours.
        filtro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Chave");
        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        filtro.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 40, -1));

        txtChaveNfe.setBackground(new java.awt.Color(255, 255, 204));
        txtChaveNfe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtChaveNfe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtChaveNfe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtChaveNfeKeyPressed(evt);
            }
        });
        filtro.add(txtChaveNfe, new org.netbeans.lib.awtextra.AbsoluteConstraints(22, 30, 380, 30));

        txtNumeroNFe.setBackground(new java.awt.Color(255, 255, 204));
        txtNumeroNFe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumeroNFe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNumeroNFe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroNFeKeyPressed(evt);
            }
        });
        filtro.add(txtNumeroNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(401, 30, 100, 30));

        jLabel2.setText("Número NF-e");
        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        filtro.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(401, 10, 100, -1));

        txtDataEntrada.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataEntrada.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                txtDataEntradaPropertyChange(evt);
            }
        });
        filtro.add(txtDataEntrada, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 30, -1, 30));
        txtDataEntrada.getAccessibleContext().setAccessibleName("");

        jLabel3.setText("Data de entrada");
        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        filtro.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(501, 10, 160, -1));

        // Both checkboxes share this ButtonGroup, so selecting one deselects the other and they
        // behave like a pair of radio buttons.
        buttonGroup1.add(txtNaoPrecificada);
        txtNaoPrecificada.setSelected(true);
        txtNaoPrecificada.setText("Não precificado");
        txtNaoPrecificada.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNaoPrecificada.setOpaque(false);
        txtNaoPrecificada.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtNaoPrecificadaItemStateChanged(evt);
            }
        });
        filtro.add(txtNaoPrecificada, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 30, 140, 30));

        buttonGroup1.add(txtPrecificada);
        txtPrecificada.setText("Precificado");
        txtPrecificada.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPrecificada.setOpaque(false);
        txtPrecificada.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtPrecificadaItemStateChanged(evt);
            }
        });
        filtro.add(txtPrecificada, new org.netbeans.lib.awtextra.AbsoluteConstraints(850, 30, 130, 30));

        titulo.add(filtro, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
        centro.setLayout(new java.awt.BorderLayout());

        scrooPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty placeholder model, replaced by tableModel in the constructor.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{

                }
        ));
        scrooPane.setViewportView(tbRegistros);

        centro.add(scrooPane, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(30, 30));
        rodape.setLayout(new java.awt.BorderLayout());

        txtQuantidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtQuantidade.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtQuantidade.setText("QUANTIDADE DE REGISTROS ");
        rodape.add(txtQuantidade, java.awt.BorderLayout.CENTER);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Only Enter runs the search. The text is trimmed and upper-cased first, for example " 35abc "
     * becomes "35ABC". Blank input is passed on as an empty string.
     */
    private void txtChaveNfeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == evt.VK_ENTER) {
            this.listarPorChave(txtChaveNfe.getText().trim().toUpperCase());
        }
    }

    /**
     * Same Enter handling as the key field, but it queries by invoice number.
     */
    private void txtNumeroNFeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == evt.VK_ENTER) {
            this.listarPorNumeroNFe(txtNumeroNFe.getText().trim().toUpperCase());
        }
    }

    /**
     * Runs on every property change the picker reports. It reloads only while a date is set, so
     * clearing the date leaves the current rows in place.
     */
    private void txtDataEntradaPropertyChange(java.beans.PropertyChangeEvent evt) {
        if (txtDataEntrada.getDate() != null) {
            LocalDate filtro = txtDataEntrada.getDate();
            if (filtro != null) {
                listarPorData(filtro);
            }
        }
    }

    /**
     * Item events fire for both selection and deselection. Checking isSelected means only the
     * newly chosen option reloads, once per switch.
     */
    private void txtPrecificadaItemStateChanged(java.awt.event.ItemEvent evt) {
        if (txtPrecificada.isSelected()) {
            listar(true);
        }
    }

    private void txtNaoPrecificadaItemStateChanged(java.awt.event.ItemEvent evt) {
        if (txtNaoPrecificada.isSelected()) {
            listar(false);
        }
    }

    /**
     * Passes the flag straight to recebimentosNaoPrecificados, true for priced and false for
     * unpriced receipts, with a 100-row cap. The footer is blank for an empty result and otherwise
     * shows the count, for example "QUANTIDADE DE REGISTROS : 100" when the cap is reached.
     */
    public void listar(boolean precificado) {
        List<RecebimentoProduto> registros = this.repository.recebimentosNaoPrecificados(precificado, 100);
        this.tableModel.setData(registros);
        if (registros.isEmpty()) {
            this.txtQuantidade.setText("");
        } else {
            this.txtQuantidade.setText("QUANTIDADE DE REGISTROS : " + registros.size());
        }
    }

    /**
     * Replaces the table rows with up to 100 receipts matching the key. Like the number and date
     * searches, it passes only its own filter and leaves the footer count from the last listar
     * call unchanged.
     */
    public void listarPorChave(String filtro) {
        List<RecebimentoProduto> registros = this.repository.recebimentosPorChaveNFe(filtro, 100);
        this.tableModel.setData(registros);
    }

    /**
     * Replaces the table rows with up to 100 receipts matching the invoice number text.
     */
    public void listarPorNumeroNFe(String filtro) {
        List<RecebimentoProduto> registros = this.repository.recebimentosPorNumeroNFe(filtro, 100);
        this.tableModel.setData(registros);
    }

    /**
     * Replaces the table rows with up to 100 receipts for the chosen entry date.
     */
    public void listarPorData(LocalDate filtro) {
        List<RecebimentoProduto> registros = this.repository.recebimentosPorData(filtro, 100);
        this.tableModel.setData(registros);
    }

    /**
     * Clearing the static field before dispose makes the next getInstancia call build a new dialog
     * instead of returning this one.
     */
    public void fechar() {
        this.janela = null;
        formRecebimentoProdutos = null;
        dispose();
    }

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel centro;
    private javax.swing.JPanel filtro;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JScrollPane scrooPane;
    /**
     * Declared as JTable but created in initComponents as a TableSelectAllOnEditing.
     */
    private javax.swing.JTable tbRegistros;
    private javax.swing.JPanel texto;
    private javax.swing.JPanel titulo;
    private javax.swing.JTextField txtChaveNfe;
    private com.github.lgooddatepicker.components.DatePicker txtDataEntrada;
    private javax.swing.JLabel txtMensagem;
    private javax.swing.JCheckBox txtNaoPrecificada;
    private javax.swing.JTextField txtNumeroNFe;
    private javax.swing.JCheckBox txtPrecificada;
    private javax.swing.JLabel txtQuantidade;

}
