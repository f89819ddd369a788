/*
 * Lets the user find products by barcode or description, tick them, and turn them into label
 * entries that are then printed in one batch. The constructor wires up the two table models, the
 * renderers and the Escape and F5 keys, then fills the label-model combo box. Search results go
 * into the upper table (tableModel); adicinarProduto turns ticked rows into EtiquetaProduto
 * entries in the lower table (tableModelImprimir), which is also filled by informar and by the
 * child forms opened from the footer. montarEtiqueta reads that lower list and sends it either to
 * ImpressaoEtiquetaDireta or to ImpressaoEtiquetaACBrLib, depending on the chosen Etiqueta. One
 * shared instance is kept in a static field, so both tables keep their rows between openings until
 * Escape clears that field.
 */
package com.galrinia.formulario.estoque.etiqueta;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.produto.FormCadastroProduto;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.helpers.estoque.etiqueta.ImpressaoEtiquetaACBrLib;
import com.galrinia.helpers.estoque.etiqueta.ImpressaoEtiquetaDireta;
import com.galrinia.helpers.produto.MontaEtiquetaRecebimentoProduto;
import com.galrinia.helpers.venda.VendaExibirImagemProduto;
import com.galrinia.interfaces.EtiquetaRecebimentoProduto;
import com.galrinia.modelo.Etiqueta;
import com.galrinia.modelo.EtiquetaProduto;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NCM;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoImposto;
import com.galrinia.modelo.RecebimentoProdutosFinalizadosItens;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.repositorio.EtiquetaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.EtiquetaFiltro;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.GalriNiaUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderInformarCasasGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Implements EtiquetaRecebimentoProduto so that other forms can push finished receipt items into
 * the print list through informar.
 */
public class FormImpressaoEtiqueta extends javax.swing.JDialog implements EtiquetaRecebimentoProduto {

    /**
     * Holds the last child dialog this form opened. Each footer button and each grade or lot
     * prompt overwrites it. Escape sets it back to null.
     */
    private JDialog janela;
    /**
     * The single shared instance handed out by getInstancia. Escape sets it to null, so the next
     * call builds a fresh form with empty tables.
     */
    private static FormImpressaoEtiqueta formImpressaoEtiqueta;
    /**
     * Reads the annotated properties of ViewProdutoBuscarCadastro, so the column string below can
     * refer to them by name.
     */
    AnnotationResolver resolver = new AnnotationResolver(ViewProdutoBuscarCadastro.class);
    /**
     * Upper table of search results. Each comma-separated part is "property:Header". Column 0,
     * "selecionado", has no header and is the tick box that adicinarProduto filters on.
     */
    final ObjectTableModel<ViewProdutoBuscarCadastro> tableModel = new ObjectTableModel<>(resolver, "selecionado,codigo:Código,descricao:Descrição,estoque:Quantidade,precoVenda:R$ Venda");
    AnnotationResolver resolverImpressao = new AnnotationResolver(EtiquetaProduto.class);
    /**
     * Lower table of label entries waiting to print. Dotted paths such as produto.codigo reach
     * into the nested product of each EtiquetaProduto. Its column order (0 tick, 3 quantity, 5
     * grade, 6 lot) is what the width and editable settings in the constructor rely on.
     */
    final ObjectTableModel<EtiquetaProduto> tableModelImprimir = new ObjectTableModel<>(resolverImpressao, "selecionado,produto.codigo:Código,produto.descricao:Descrição,quantidade:Quantidade,produto.precoVenda:R$ Venda,grade:Grade,lote:Lote");
    List<Produto> produtos = new LinkedList<>();
    ProdutoRepository pRepository = new ProdutoRepository();
    EtiquetaRepository etiquetaRepository = new EtiquetaRepository();
    ProdutoImposto produtoImpostoSelecionado;
    ProdutoCategoria produtoCategoriaSelecionado;
    Fornecedor fornecedorSelecionado;
    NCM ncmSelecionado;

    /**
     * Creates new form
     */
    public FormImpressaoEtiqueta() {
        // Must run first, because every Swing field used below is created inside initComponents.
        initComponents();

        // Gives every spinner's text field the same pale yellow as the search fields. The cast to
        // JSpinner.DefaultEditor holds for these spinners because they use the default number
        // model, whose NumberEditor extends DefaultEditor.
        GalriNiaUtil.findComponents(rootPane.getContentPane(), JSpinner.class).stream().forEach(c -> {
            JTextField tf = ((JSpinner.DefaultEditor) c.getEditor()).getTextField();
            tf.setBackground(new Color(255, 255, 204));
        });

        setIconImage(new IconeSistema().iconeDoSistema());

        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutos.setRowHeight(30);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderInformarCasasGrande(2);
        TableCellRenderer selecionadoRenderer = new SelecionaCellRender();

        // Renderers are chosen by the column's value class. Boolean gets SelecionaCellRender for
        // the tick column, BigDecimal gets the two-decimal currency renderer, and every other
        // listed type gets the large-font renderer.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Boolean.class, selecionadoRenderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbProdutos.setDefaultRenderer(Double.class, renderer);
        tbProdutos.setDefaultRenderer(Integer.class, renderer);
        tbProdutos.setDefaultRenderer(EUnidadeMedida.class, renderer);

        // The model is set before the widths because JTable rebuilds its columns from a new model.
        // Widths applied earlier would be lost, and column indices 0 to 4 would not exist yet.
        tbProdutos.setModel(tableModel);
        // Only the tick column of the search table can be edited, so the user can mark rows
        // without changing product data.
        tableModel.setColEditable(0, true);

        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(525);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(85);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(125);

        tbProdutosImprimir.setDefaultRenderer(Long.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(Boolean.class, selecionadoRenderer);
        tbProdutosImprimir.setDefaultRenderer(Object.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbProdutosImprimir.setDefaultRenderer(Double.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(EUnidadeMedida.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(Integer.class, renderer);

        tbProdutosImprimir.setRowHeight(30);

        // Columns 0 to 4 (tick, code, description, quantity, sale price) can be edited in place.
        // Grade and lot, columns 5 and 6, stay read-only.
        tableModelImprimir.setColEditable(0, true);
        tableModelImprimir.setColEditable(1, true);
        tableModelImprimir.setColEditable(2, true);
        tableModelImprimir.setColEditable(3, true);
        tableModelImprimir.setColEditable(4, true);

        // Assigned after the renderers, which are stored on the table rather than the model, and
        // before the widths, for the same rebuild reason as the search table.
        tbProdutosImprimir.setModel(tableModelImprimir);

        tbProdutosImprimir.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbProdutosImprimir.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutosImprimir.getColumnModel().getColumn(2).setPreferredWidth(550);
        tbProdutosImprimir.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbProdutosImprimir.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbProdutosImprimir.getColumnModel().getColumn(5).setPreferredWidth(250);
        tbProdutosImprimir.getColumnModel().getColumn(6).setPreferredWidth(250);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @SuppressWarnings("override")
            public void actionPerformed(ActionEvent e) {
                // Clearing both fields before dispose means the next getInstancia call creates a
                // new form. That drops every pending label entry.
                janela = null;
                formImpressaoEtiqueta = null;
                dispose();
                FormPrincipal.getInstancia().requestFocus();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component has focus, including the
        // tables and spinners.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // The F5 stroke is bound to the action held in F3Action. It moves focus to the description
        // search field and selects its text so the next typing replaces it.
        KeyStroke F5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action F3Action = new AbstractAction() {
            @SuppressWarnings("override")
            public void actionPerformed(ActionEvent e) {
                txtPesquisar.grabFocus();
                txtPesquisar.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(F5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", F3Action);

        // Puts focus on the description field and then loads the label models. preencherEtiqueta
        // selects the default model, if one is flagged.
        limparFormulario();
        preencherEtiqueta();
    }

    /**
     * Builds the form on the first call, and again after Escape has cleared the static field.
     * Otherwise it returns the same object, rows included. The field is not synchronized, so calls
     * are expected on the Swing event thread.
     */
    public static FormImpressaoEtiqueta getInstancia() {
        if (formImpressaoEtiqueta == null) {
            formImpressaoEtiqueta = new FormImpressaoEtiqueta();
        }
        return formImpressaoEtiqueta;
    }

    public void preencherEtiqueta() {
        // Rebuilds the list from scratch, so calling this again, for example after editing label
        // models, does not duplicate entries.
        txtEtiqueta.removeAllItems();
        txtEtiqueta.setAutocompletar(true);
        // The placeholder is always at index 0 and carries a null value. montarEtiqueta treats
        // index 0 as "nothing chosen".
        txtEtiqueta.addItem("Selecione um modelo de etiqueta", null);
        etiquetaRepository.filtrados(new EtiquetaFiltro()).forEach((etiqueta) -> {
            txtEtiqueta.addItem(etiqueta, etiqueta);
            // Each model flagged as default is selected in turn. With two defaults A then B, B
            // ends up selected. With none, the placeholder stays selected.
            if (etiqueta.getEtiquetaPadrao()) {
                txtEtiqueta.setSelectedItem(etiqueta);
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuItemEtiquetaPrateleira = new javax.swing.JMenuItem();
        menuItemRemover = new javax.swing.JMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        txtPesquisar = new javax.swing.JTextField();
        txtCodigoBarras = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        btImprimirLoja = new javax.swing.JButton();
        txtEtiqueta = new componentes.UJComboBox();
        nudCopias = new javax.swing.JSpinner();
        jLabel9 = new javax.swing.JLabel();
        nudAvancoEtq = new javax.swing.JSpinner();
        jLabel7 = new javax.swing.JLabel();
        btImprimir2 = new javax.swing.JButton();
        txtImprimirEtiquetasEmSerie = new javax.swing.JCheckBox();
        btCadastroProdutos = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tbProdutosImprimir = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        rodape = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        menuItemEtiquetaPrateleira.setText("Imprimir etiqueta para prateleira");
        menuItemEtiquetaPrateleira.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemEtiquetaPrateleiraActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemEtiquetaPrateleira);

        menuItemRemover.setText("Remover produto");
        menuItemRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemRemover);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new java.awt.Color(204, 255, 255));
        setMinimumSize(new java.awt.Dimension(964, 681));
        // The dialog has no title bar, so the Escape binding set up in the constructor is the
        // keyboard way to close it.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(964, 681));
        setSize(new java.awt.Dimension(964, 681));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("IMPRESSÃO DE ETIQUETAS");
        titulo.add(jLabel3, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(java.awt.Color.white);
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisar.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtPesquisar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        txtPesquisar.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPesquisarFocusGained(evt);
            }
        });
        txtPesquisar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisarKeyPressed(evt);
            }
        });
        centro.add(txtPesquisar, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 20, 420, 40));

        txtCodigoBarras.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoBarras.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtCodigoBarras.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        txtCodigoBarras.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCodigoBarrasFocusGained(evt);
            }
        });
        txtCodigoBarras.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoBarrasKeyPressed(evt);
            }
        });
        centro.add(txtCodigoBarras, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 20, 186, 40));

        jLabel1.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        jLabel1.setText("Descrição do produto");
        centro.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 0, 420, 20));

        jLabel2.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        jLabel2.setText("Cód. de barras");
        centro.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 170, 20));

        btImprimirLoja.setBackground(new java.awt.Color(51, 153, 255));
        btImprimirLoja.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btImprimirLoja.setForeground(new java.awt.Color(255, 255, 255));
        btImprimirLoja.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_print_36px.png"))); // NOI18N
        btImprimirLoja.setText("Imprimir");
        btImprimirLoja.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btImprimirLoja.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirLojaActionPerformed(evt);
            }
        });
        centro.add(btImprimirLoja, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 250, 125, 40));

        txtEtiqueta.setUI(new SJComboboxUI());
        txtEtiqueta.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtEtiqueta.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtEtiqueta.setOpaque(false);
        centro.add(txtEtiqueta, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 250, 470, 40));

        nudCopias.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        nudCopias.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Starts the copy count at 1. The avanço spinner below gets no value here, so it starts at
        // the default number model's 0. Neither spinner has bounds set here.
        nudCopias.setValue(1);
        centro.add(nudCopias, new org.netbeans.lib.awtextra.AbsoluteConstraints(828, 20, 120, 40));

        jLabel9.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        jLabel9.setText("Cópias");
        centro.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(827, 0, 120, 20));

        nudAvancoEtq.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        nudAvancoEtq.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        centro.add(nudAvancoEtq, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, 20, 110, 40));

        jLabel7.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        jLabel7.setText("Avanço");
        centro.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, 0, 50, 20));

        btImprimir2.setBackground(new java.awt.Color(51, 153, 255));
        btImprimir2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btImprimir2.setForeground(new java.awt.Color(255, 255, 255));
        btImprimir2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_Plus_36px.png"))); // NOI18N
        btImprimir2.setText("Adicionar");
        btImprimir2.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btImprimir2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimir2ActionPerformed(evt);
            }
        });
        centro.add(btImprimir2, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 20, 110, 40));

        txtImprimirEtiquetasEmSerie.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtImprimirEtiquetasEmSerie.setText("Em série");
        txtImprimirEtiquetasEmSerie.setOpaque(false);
        centro.add(txtImprimirEtiquetasEmSerie, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 250, 110, 40));

        btCadastroProdutos.setBackground(new java.awt.Color(51, 153, 255));
        btCadastroProdutos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btCadastroProdutos.setForeground(new java.awt.Color(255, 255, 255));
        btCadastroProdutos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_delivered_box_36px.png"))); // NOI18N
        btCadastroProdutos.setText("<html>Cadastro de Produtos</html>");
        btCadastroProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btCadastroProdutos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCadastroProdutosActionPerformed(evt);
            }
        });
        centro.add(btCadastroProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 250, 240, 40));

        jButton1.setBackground(new java.awt.Color(255, 102, 102));
        jButton1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_broom_36px.png"))); // NOI18N
        jButton1.setText("Limpar registros de etiquetas da tabela de impressão");
        jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        centro.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(11, 530, 940, 40));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no columns. The constructor replaces it with tableModelImprimir.
        tbProdutosImprimir.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutosImprimir.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // Right-clicking the print table opens the menu with "print shelf label" and "remove
        // product".
        tbProdutosImprimir.setComponentPopupMenu(jPopupMenu1);
        tbProdutosImprimir.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosImprimirKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(tbProdutosImprimir);
        // The placeholder model has zero columns at this point, so this width block is skipped.
        // The real widths are set in the constructor after the model swap.
        if (tbProdutosImprimir.getColumnModel().getColumnCount() > 0) {
            tbProdutosImprimir.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutosImprimir.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel1.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel2.setBackground(new java.awt.Color(255, 102, 102));
        jPanel2.setPreferredSize(new java.awt.Dimension(40, 40));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("REGISTROS PARA IMPRESSÃO");
        jPanel2.add(jLabel4, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        centro.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 960, 230));

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(255, 102, 102));
        jPanel4.setPreferredSize(new java.awt.Dimension(40, 40));
        jPanel4.setLayout(new java.awt.BorderLayout());

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("REGISTROS FILTRADOS");
        jPanel4.add(jLabel5, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutos.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tbProdutos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutos);
        // Skipped for the same reason: the placeholder model has no columns yet.
        if (tbProdutos.getColumnModel().getColumnCount() > 0) {
            tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        centro.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 960, 190));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));

        jButton2.setBackground(new java.awt.Color(51, 153, 255));
        jButton2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton2.setForeground(new java.awt.Color(255, 255, 255));
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_group_layouts_24px.png"))); // NOI18N
        jButton2.setText("Últ. recebimentos");
        jButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButton2.setPreferredSize(new java.awt.Dimension(260, 40));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        rodape.add(jButton2);

        jButton3.setBackground(new java.awt.Color(51, 153, 255));
        jButton3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton3.setForeground(new java.awt.Color(255, 255, 255));
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_upload_link_document_24px.png"))); // NOI18N
        jButton3.setText("Últ. produtos");
        jButton3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButton3.setPreferredSize(new java.awt.Dimension(260, 40));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        rodape.add(jButton3);

        jButton4.setBackground(new java.awt.Color(51, 153, 255));
        jButton4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton4.setForeground(new java.awt.Color(255, 255, 255));
        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_trash_24px.png"))); // NOI18N
        jButton4.setText("Remover selecionados");
        jButton4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButton4.setPreferredSize(new java.awt.Dimension(260, 40));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        rodape.add(jButton4);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    /**
     * Enter in the description field runs the search by description only. listarDescricao clears
     * the barcode part of the filter.
     */
    private void txtPesquisarKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistrosDescricao();
        }
    }

    private void menuItemEtiquetaPrateleiraActionPerformed(ActionEvent evt) {
        montarEtiqueta();
    }

    /**
     * Enter runs the barcode search, then reselects the text so the next scan or typed code
     * replaces it rather than appending to it.
     */
    private void txtCodigoBarrasKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
            txtCodigoBarras.selectAll();
        }
    }

    private void menuItemRemoverActionPerformed(ActionEvent evt) {
        remover();
    }

    private void txtCodigoBarrasFocusGained(FocusEvent evt) {
        txtCodigoBarras.selectAll();
    }

    private void txtPesquisarFocusGained(FocusEvent evt) {
        txtPesquisar.selectAll();
    }

    /**
     * The main Imprimir button and the popup "shelf label" item both print the whole lower list,
     * not just the clicked row.
     */
    private void btImprimirLojaActionPerformed(ActionEvent evt) {
        montarEtiqueta();
    }

    private void formWindowActivated(WindowEvent evt) {

    }

    /**
     * The Adicionar button turns every ticked search result into a label entry.
     */
    private void btImprimir2ActionPerformed(ActionEvent evt) {
        adicinarProduto();
    }

    /**
     * Delete removes only the row under the cursor. The F key opens the photo of that row's
     * product.
     */
    private void tbProdutosImprimirKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            remover();
        } else if (evt.getKeyCode() == KeyEvent.VK_F) {
            exibirFoto();
        }
    }

    /**
     * Opened non-modal and resizable, so this form stays usable while products are being
     * registered.
     */
    private void btCadastroProdutosActionPerformed(ActionEvent evt) {
        janela = FormCadastroProduto.getInstancia();
        chamarFormDialog(janela, true, false);
    }

    /**
     * F in the search table shows the product photo before the item is added for printing.
     */
    private void tbProdutosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F) {
            exibirFotoAntesDeImprimir();
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Empties the print list only after the user confirms with Yes. Any other answer leaves it
        // untouched.
        if (MensagemUtil.mensagemConfirmacao("Limpar lista de impressão ?") == JOptionPane.YES_OPTION) {
            tableModelImprimir.clear();
        }
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // Shows the processing indicator, then opens the receipt search and hands it this form
        // through setarTela. That is how that screen can deliver items back through the
        // EtiquetaRecebimentoProduto methods.
        ProcessandoRotina.exibir();
        janela = FormPesquisaRecebimentoProdutoFinalizado.getInstancia();
        FormPesquisaRecebimentoProdutoFinalizado.getInstancia().setarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        ProcessandoRotina.exibir();
        // Same pattern as the receipts button, using the recently registered products form.
        janela = FormEtiquetaUltimosProdutosCadastrados.getInstancia();
        FormEtiquetaUltimosProdutosCadastrados.getInstancia().setarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    private void jButton4ActionPerformed(ActionEvent evt) {
        removerItensSelecionados();
    }

    /**
     * Centers the dialog on screen, sets it modal or not, and makes it resizable when maximizar is
     * true. dialog must not be null, because it is unboxed for setModal.
     */
    public void chamarFormDialog(JDialog formulario, boolean maximizar, Boolean dialog) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(dialog);
        formulario.toFront();
        if (maximizar) {
            formulario.setResizable(true);
        } else {
            formulario.setResizable(false); // irá definir se a tela poderá ou não ser modificada pelo usuário
        }
        formulario.setVisible(true);
    }

    //Limpar formulário
    public void limparFormulario() {
        // grabFocus and selectAll put the caret in the description field with its text marked,
        // ready to be overwritten.
        txtPesquisar.grabFocus();
        txtPesquisar.selectAll();
    }

    /**
     * Searches by barcode only. The description part of the filter is set to null, and only the
     * filter's description and barcode values are passed to the repository. A blank barcode field
     * skips the repository call and returns an empty list.
     */
    public List<ViewProdutoBuscarCadastro> listar() {
        List<ViewProdutoBuscarCadastro> list = new ArrayList<>();
        try {
            ProdutoFiltro filtro = getFiltro();
            filtro.setDescricao(null);
            if (txtCodigoBarras.getText().trim().length() > 0) {
                list = pRepository.filtradosPorCogidoDescricaoOuReferencia(filtro.getDescricao(), filtro.getCodigoBarras());
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // After an empty result, focus returns to the barcode field with its text selected, so the
        // user can rescan at once.
        if (list.isEmpty()) {
            txtCodigoBarras.grabFocus();
            txtCodigoBarras.selectAll();
        }
        return list;
    }

    /**
     * Mirror of listar for the description field. The barcode is set to null, so only the
     * description text is searched, and a blank field means no query and an empty list.
     */
    public List<ViewProdutoBuscarCadastro> listarDescricao() {
        List<ViewProdutoBuscarCadastro> list = new ArrayList<>();
        try {
            ProdutoFiltro filtro = getFiltro();
            filtro.setCodigoBarras(null);
            if (txtPesquisar.getText().trim().length() > 0) {
                list = pRepository.filtradosPorCogidoDescricaoOuReferencia(filtro.getDescricao(), filtro.getCodigoBarras());
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        if (list.isEmpty()) {
            txtPesquisar.grabFocus();
            txtPesquisar.selectAll();
        }
        return list;
    }

    /**
     * Builds the filter from both text fields, marked active and limited to 1000. The two list
     * methods each null out one field before use.
     */
    public ProdutoFiltro getFiltro() {
        ProdutoFiltro filtro = new ProdutoFiltro();
        filtro.setAtivo(Boolean.TRUE);
        filtro.setCodigoBarras(txtCodigoBarras.getText());
        filtro.setDescricao(txtPesquisar.getText());
        filtro.setLimite(1000);

        return filtro;
    }

    @SuppressWarnings("unchecked")
    public void listarRegistros() {
        // Replaces the whole search table with the barcode results. An empty list clears it.
        tableModel.setData(listar());
    }

    @SuppressWarnings("unchecked")
    public void listarRegistrosDescricao() {
        tableModel.setData(listarDescricao());
    }

    private boolean registroSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * For each ticked search row, builds one EtiquetaProduto carrying the product and its code
     * type, sized by the copy spinner. Nothing here checks the lower list for the same product, so
     * pressing Adicionar again with the same rows ticked appends new entries.
     */
    public void adicinarProduto() {
        List<ViewProdutoBuscarCadastro> produtosSelecionados = new ArrayList<>();
        produtosSelecionados = tableModel.getData();
        List<ViewProdutoBuscarCadastro> produtosEtiqueta = produtosSelecionados.stream()
                .filter(p -> p.isSelecionado())
                .collect(Collectors.toList());

        // With no ticked rows the user only gets a message, and the print list is left as it was.
        if (!produtosEtiqueta.isEmpty()) {
            produtosEtiqueta.stream().forEach(produto -> {
                EtiquetaProduto etiqueta = new EtiquetaProduto();
                etiqueta.setProduto(produto);
                etiqueta.setTipoCodigo(produto.getTipoCodigo());
                // Grade is tested before lot. A product flagged for both goes through the grade
                // prompt only.
                if (produto.getEstoqueGrade()) {
                    janela = FormImpressaoEtiquetaSelecionaGrade.getInstancia();
                    // The entry and product are set on the shared prompt before preencherEtiqueta
                    // runs, so that call works on this product.
                    FormImpressaoEtiquetaSelecionaGrade.getInstancia().etiqueta = etiqueta;
                    FormImpressaoEtiquetaSelecionaGrade.getInstancia().produto = produto;
                    FormImpressaoEtiquetaSelecionaGrade.getInstancia().preencherEtiqueta();
                    ChamarDialog.chamar(janela, true);
                    // The cast unboxes the spinner value. It holds because the spinner's number
                    // model stores an Integer.
                    etiqueta.montar(produto, (int) nudCopias.getValue());
                } else if (produto.getEstoqueLote()) {
                    janela = FormImpressaoEtiquetaSelecionaLote.getInstancia();
                    // Same hand-over for lot-tracked products: the fields are set first, then
                    // setarDados fills the prompt from them.
                    FormImpressaoEtiquetaSelecionaLote.getInstancia().etiqueta = etiqueta;
                    FormImpressaoEtiquetaSelecionaLote.getInstancia().produto = produto;
                    FormImpressaoEtiquetaSelecionaLote.getInstancia().setarDados();
                    ChamarDialog.chamar(janela, true);
                    etiqueta.montar(produto, (int) nudCopias.getValue());
                }
                // Products without grade or lot reach this point directly. With nudCopias at 3,
                // the entry is built for 3 copies.
                etiqueta.montar(produto, (int) nudCopias.getValue());
                tableModelImprimir.add(etiqueta);
            });
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    /**
     * Expects the public txtCodigoBarras to hold a code already. It searches by that code, ticks
     * every result and adds them all, so a code matching two products queues two entries.
     */
    public void adicionarProdutoCadastro() {
        listarRegistros();
        if (!tableModel.getData().isEmpty()) {
            tableModel.getData().forEach(p -> p.setSelecionado(true));
            // The tick flags are changed on the objects directly, so the table has to be told to
            // repaint before adicinarProduto reads them.
            tableModel.fireTableDataChanged();
            adicinarProduto();
        }
    }

    private boolean verificaProduto(ViewProdutoBuscarCadastro produto) {
        Boolean retorno = Boolean.FALSE;
        List<EtiquetaProduto> registros = tableModelImprimir.getData().stream()
                .filter(p -> p.getProduto().getCodigo().equals(produto.getCodigo()))
                .collect(Collectors.toList());

        if (!registros.isEmpty()) {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * Removes the single row under the cursor. No row sorter is installed, so the view row index
     * is used directly as the model index.
     */
    private void remover() {
        int vwSelected = tbProdutosImprimir.getSelectedRow();
        if (vwSelected > -1) {
            EtiquetaProduto produto = tableModelImprimir.getValue(vwSelected);
            tableModelImprimir.remove(produto);
            // Afterwards the selection moves to the last remaining row, so repeated Delete presses
            // keep removing from the end.
            GuiUtils.selectAndScroll(tbProdutosImprimir, tbProdutosImprimir.getRowCount() - 1);
        }
    }

    private void montarEtiqueta() {
        // Index 0 is the placeholder added by preencherEtiqueta, so it means no label model has
        // been chosen.
        if (txtEtiqueta.getSelectedIndex() == 0) {
            MensagemUtil.mensagemGrande("Selecione um modelo de etiqueta");
        } else {
            Etiqueta etiqueta = (Etiqueta) txtEtiqueta.getSelectedItem();
            List<EtiquetaProduto> produtosSelecionados = new ArrayList<>();

            produtosSelecionados = tableModelImprimir.getData();
            // Makes a separate list from the table data. The direct mode below gets this copy, and
            // the ACBr branches read the table's own list.
            List<EtiquetaProduto> produtosEtiqueta = produtosSelecionados.stream().collect(Collectors.toList());

            try {
                if (!produtosEtiqueta.isEmpty()) {

                    // The chosen Etiqueta decides the route: direct printing with the label's own
                    // code, or the ACBr library.
                    if (etiqueta.getImprimirModoCodigoEtiqueta()) {
                        //Imprime utilizando o código das etiquetas
                        ImpressaoEtiquetaDireta.imprimir(etiqueta, produtosEtiqueta);
                    } else {
                        //Imprime utilizando a biblioteca do ACBr
                        ImpressaoEtiquetaACBrLib impressora = new ImpressaoEtiquetaACBrLib();
                        // With "Em série" ticked, the whole list goes to ACBr in one call, along
                        // with the copy count and the avanço value.
                        if (txtImprimirEtiquetasEmSerie.isSelected()) {
                            impressora.imprimir(etiqueta, produtosSelecionados, (int) nudCopias.getValue(), (int) nudAvancoEtq.getValue());
                        } else {
                            // A one-element array so the lambda can record a failure. A plain
                            // local boolean cannot be reassigned inside it.
                            boolean[] falhou = {false};
                            produtosSelecionados.forEach(produto -> {
                                // An error on one entry is logged and the loop moves on to the
                                // next entry; afterwards any error replaces the completion message.
                                try {
                                    impressora.imprimir(etiqueta, produto, (int) nudCopias.getValue(), (int) nudAvancoEtq.getValue());
                                } catch (Exception ex1) {
                                    falhou[0] = true;
                                    Logger.getLogger(FormImpressaoEtiqueta.class.getName()).log(Level.SEVERE, null, ex1);
                                }
                            });
                            if (falhou[0]) {
                                // Rethrown so the outer catch shows the failure message instead of
                                // the success message, even if only one of, say, five entries
                                // failed.
                                throw new Exception("Falha ao imprimir uma ou mais etiquetas");
                            }
                        }

                    }

                    // Reached only when no exception escaped the chosen printing route.
                    MensagemUtil.mensagemGrande("Impressão de etiquetas realizada");

                } else {
                    // An empty print list only gets a message, and no printer call is made.
                    MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
                }
            } catch (Exception ex) {
                // Any failure, including one from a single entry, is logged and reported to the
                // user, and the dialog stays open.
                Logger.getLogger(FormImpressaoEtiqueta.class.getName()).log(Level.SEVERE, null, ex);
                MensagemUtil.mensagemGrande("Falha na impressão de etiquetas");
            }
        }
    }

    /**
     * Looks up the entry under the cursor in the print table and shows its product's image.
     * Nothing happens when no row is selected.
     */
    private void exibirFoto() {
        int vwSelected = tbProdutosImprimir.getSelectedRow();
        if (vwSelected > -1) {
            EtiquetaProduto registro = tableModelImprimir.getValue(tbProdutosImprimir.getSelectedRow());
            VendaExibirImagemProduto.exibir(registro.getProduto());
        }
    }

    /**
     * Same lookup on the search table. Here the ViewProdutoBuscarCadastro row itself is passed to
     * the image viewer.
     */
    private void exibirFotoAntesDeImprimir() {
        int vwSelected = tbProdutos.getSelectedRow();
        if (vwSelected > -1) {
            ViewProdutoBuscarCadastro registro = tableModel.getValue(tbProdutos.getSelectedRow());
            VendaExibirImagemProduto.exibir(registro);
        }
    }

    /**
     * Drops every ticked entry from the print list after the user confirms. The success message
     * appears even when nothing was ticked.
     */
    private void removerItensSelecionados() {
        if (MensagemUtil.mensagemConfirmacao("Remover todos itens selecionados ?") == JOptionPane.YES_OPTION) {
            // The ticked entries are collected into a separate list first and then removed from
            // the list getData returns. fireTableDataChanged then makes the table re-read its
            // rows.
            tableModelImprimir.getData().removeAll(tableModelImprimir.getData().stream()
                    .filter(r -> r.isSelecionado()).collect(Collectors.toList()));

            tableModelImprimir.fireTableDataChanged();
            MensagemUtil.mensagemGrande("Operação realizada com sucesso....");
        }
    }

    /**
     * Turns on "Em série" so the next print sends all entries in one call, then lets
     * MontaEtiquetaRecebimentoProduto fill the print table from the receipt items.
     */
    @Override
    public void informar(List<RecebimentoProdutosFinalizadosItens> registros) {
        txtImprimirEtiquetasEmSerie.setSelected(Boolean.TRUE);
        MontaEtiquetaRecebimentoProduto montaEtiquetaRecebimentoProduto = new MontaEtiquetaRecebimentoProduto();
        montaEtiquetaRecebimentoProduto.montar(tableModelImprimir, registros);
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btCadastroProdutos;
    private javax.swing.JButton btImprimir2;
    private javax.swing.JButton btImprimirLoja;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel centro;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JMenuItem menuItemEtiquetaPrateleira;
    private javax.swing.JMenuItem menuItemRemover;
    /**
     * Avanço value passed to ACBr with every print call.
     */
    private javax.swing.JSpinner nudAvancoEtq;
    /**
     * Number of copies. It is read both when entries are added and again at print time for the
     * ACBr routes.
     */
    private javax.swing.JSpinner nudCopias;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JTable tbProdutos;
    private javax.swing.JTable tbProdutosImprimir;
    private javax.swing.JPanel titulo;
    /**
     * Public, so other code can put a barcode here before calling adicionarProdutoCadastro.
     */
    public javax.swing.JTextField txtCodigoBarras;
    /**
     * Holds the label models. Index 0 is the null placeholder, and every other item is an
     * Etiqueta, which montarEtiqueta casts to.
     */
    private componentes.UJComboBox txtEtiqueta;
    /**
     * Public, so callers can switch between one ACBr call for the whole list and one call per
     * entry.
     */
    public javax.swing.JCheckBox txtImprimirEtiquetasEmSerie;
    private javax.swing.JTextField txtPesquisar;
    // End of variables declaration                   
}
