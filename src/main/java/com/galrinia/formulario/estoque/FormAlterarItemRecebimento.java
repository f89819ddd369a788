/*
 * Edits one received item and its product in a modal Swing dialog: code, description, reference,
 * cost, taxes, quantity, conversion factor, prices, tax flags, classification combos and photo.
 * One instance is kept in a static field; getInstancia builds it on demand, and Escape or
 * fecharFormulario dispose it and clear that field, so the next call builds a fresh dialog. The
 * public item must be set before setarDados, which clears the fields, loads the item and converts
 * cost and quantity by the factor. Enter walks focus from field to field, and finalizarEdicao
 * writes the fields back into the same item only when the minimum price is not below cost.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.FormCadastroProdutoCategoria;
import com.galrinia.formulario.cadastro.FormCadastroProdutoFamilia;
import com.galrinia.formulario.cadastro.FormCadastroProdutoGrupo;
import com.galrinia.formulario.cadastro.FormCadastroProdutoLocalizacao;
import com.galrinia.formulario.cadastro.FormCadastroProdutoMarca;
import com.galrinia.formulario.cadastro.FormCadastroProdutoSubGrupo;
import com.galrinia.helpers.cadastro.ProdutoMoverFotoDiretorio;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoFamilia;
import com.galrinia.modelo.ProdutoGrupo;
import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.modelo.ProdutoSubGrupo;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoFamiliaRepository;
import com.galrinia.repositorio.ProdutoGrupoRepository;
import com.galrinia.repositorio.ProdutoLocalizacaoRepository;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.ProdutoSubGrupoRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ImageResizerService;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Every construction runs initComponents, which reassigns the public static text fields such as
 * txtCodigo, txtDescricao and txtProdutoUnidadeCompra. Those statics therefore always point at the
 * components of the most recently built dialog, even while an older instance is still referenced
 * somewhere.
 */
public class FormAlterarItemRecebimento extends JDialog {

    /**
     * Factor chosen by setarDados. It is one when the company setting forces factor one, otherwise
     * the product's fatorDivisao under Dividir or its fatorConversao under Multiplicar. setarDados
     * compares it with the item's own fatorConversao to decide whether the stored cost and
     * quantity replace the converted ones. calularQuantidadeComFator reads the factor from
     * txtFator, not from this field.
     */
    private BigDecimal valorFator = BigDecimal.ONE;
    /**
     * A single percentage helper serves both directions: calcularPrecoVenda builds a price from a
     * cost base plus a percentage, while the profit button and calcularLucroDoPrecoVenda derive a
     * percentage from cost and sale price.
     */
    private CalculaPorcentagem calculaPorcentagem;

    /**
     * Item being edited. It must be set before setarDados, which dereferences it and its product
     * at once. getDados writes into this same object and its product through their setters, so the
     * caller sees the changes through its own reference.
     */
    public RecebimentoProdutoItem item;

    private ProdutoRepository repository = new ProdutoRepository();

    /**
     * Last catalogue dialog opened from the classification tab; each of the six catalogue buttons
     * replaces it with that form's shared instance. Closing this dialog, by Escape or
     * fecharFormulario, sets it back to null.
     */
    private JDialog janela;

    /**
     * Shared instance handed out by getInstancia. It is reset to null on Escape and in
     * fecharFormulario, so a dialog that was closed is never handed out again and its old field
     * values never reappear in a later edit.
     */
    private static FormAlterarItemRecebimento formAlterarItemRecebimento;

    /**
     * Creates new form FormAlterarItemRecebimento
     */
    public FormAlterarItemRecebimento() {
        initComponents();

        // When the company setting does not allow pricing during receipt, sale price, profit and
        // minimum price are disabled for typing. setarDados still fills them and getDados still
        // reads the minimum, so finalizarEdicao compares the minimum with the cost even while the
        // field is locked.
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getBuscarPrecoProdutoRecebimento()) {
            txtVenda.setEnabled(false);
            txtLucro.setEnabled(false);
            txtPrecoMinimo.setEnabled(false);
        }

        calculaPorcentagem = new CalculaPorcentagem();

        this.setIconImage(new IconeSistema().iconeDoSistema());
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // from whichever component has focus. The action clears the same two references as
        // fecharFormulario but never calls getDados, so pressing Escape discards every edit made
        // to the fields.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formAlterarItemRecebimento = null;

                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                escapeKeyStroke, "ESCAPE"
        );

        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // setarDados moves focus to the description at its end, so this initial focus on the code
        // field only holds until an item is loaded.
        txtCodigo.grabFocus();
        txtCodigo.selectAll();

        // Units are loaded before any item is shown, replacing the designer's four placeholder
        // strings with enum values. setarDados selects the item's unit from this list, and
        // limparCampos selects index 0, which needs the list to hold at least one entry.
        listarUnidades();

        // Loads every classification combo during construction, so building the dialog costs at
        // least six repository calls. Failures while loading categories, locations or brands are
        // not caught in their methods and therefore abort the constructor.
        atualizarCampos();
    }

    /**
     * Returns the stored instance, building a new one on first use or after the dialog was closed,
     * since closing nulls the static field. A caller that keeps an older reference after closing
     * holds a disposed dialog that getInstancia will not return again.
     */
    public static FormAlterarItemRecebimento getInstancia() {
        if (formAlterarItemRecebimento == null) {
            formAlterarItemRecebimento = new FormAlterarItemRecebimento();
        }

        return formAlterarItemRecebimento;
    }

    private void listarUnidades() {
        // Every constant of EUnidadeMedida is listed in declaration order. The combo holds the
        // enum objects themselves, which getDados casts back to EUnidadeMedida when storing the
        // receiving unit on the item.
        List<EUnidadeMedida> unidades = Arrays.asList(EUnidadeMedida.values());

        txtProdutoUnidadeCompra.removeAllItems();

        for (EUnidadeMedida unidade : unidades) {
            txtProdutoUnidadeCompra.addItem(unidade);
        }

    }

    /**
     * Builds four tabs inside an internal frame (item data, reference, photo, classification) with
     * the confirm button below them. Each listener registered here only forwards to a handler
     * method, so the behaviour a maintainer would change lives in those handlers, not in this
     * layout code.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelGeral = new javax.swing.JTabbedPane();
        panelDados = new javax.swing.JPanel();
        txtDescricao = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        txtFator = new javax.swing.JFormattedTextField();
        txtSituacao = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        txtCusto = new javax.swing.JFormattedTextField();
        jLabel13 = new javax.swing.JLabel();
        txtVenda = new javax.swing.JFormattedTextField();
        txtProdutoUnidadeCompra = new javax.swing.JComboBox<>();
        jLabel15 = new javax.swing.JLabel();
        txtLucro = new javax.swing.JFormattedTextField();
        jLabel17 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        txtQuantidade = new javax.swing.JFormattedTextField();
        txtPrecoMinimo = new javax.swing.JFormattedTextField();
        jLabel19 = new javax.swing.JLabel();
        btCalcularTotal = new javax.swing.JButton();
        txtValorTotalItem = new javax.swing.JFormattedTextField();
        jLabel20 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        txtCOFINSEntrada = new javax.swing.JTextField();
        txtCfopEntrada = new javax.swing.JTextField();
        txtCSTEntrada = new javax.swing.JTextField();
        txtIPIEntrada = new javax.swing.JTextField();
        txtContabilizarEstoque = new javax.swing.JCheckBox();
        btCalcularTotal1 = new javax.swing.JButton();
        txtItemMonofasico = new javax.swing.JCheckBox();
        txtItemComSt = new javax.swing.JCheckBox();
        txtImposto = new javax.swing.JFormattedTextField();
        jLabel30 = new javax.swing.JLabel();
        txtCustoOperacional = new javax.swing.JFormattedTextField();
        jLabel31 = new javax.swing.JLabel();
        txtDadosImposto = new javax.swing.JLabel();
        txtCustoReal = new javax.swing.JFormattedTextField();
        jLabel32 = new javax.swing.JLabel();
        txtDividir = new javax.swing.JCheckBox();
        txtMultiplicar = new javax.swing.JCheckBox();
        btCalcularTotal2 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel33 = new javax.swing.JLabel();
        txtReferencia = new javax.swing.JTextField();
        panelFoto = new javax.swing.JPanel();
        lbEnderecoImagem = new javax.swing.JLabel();
        btFoto = new javax.swing.JButton();
        panelImagem1 = new javax.swing.JPanel();
        lbImagem = new javax.swing.JLabel();
        btGravarFotoDoProduto = new javax.swing.JButton();
        panelDadosAdicionais = new javax.swing.JPanel();
        jLabel24 = new javax.swing.JLabel();
        txtFamilia = new componentes.UJComboBox();
        jLabel25 = new javax.swing.JLabel();
        txtGrupo = new componentes.UJComboBox();
        jLabel26 = new javax.swing.JLabel();
        txtSubGrupo = new componentes.UJComboBox();
        jLabel27 = new javax.swing.JLabel();
        txtMarcas = new componentes.UJComboBox();
        btAtualizarCampos = new javax.swing.JButton();
        btFamilia = new javax.swing.JButton();
        btGrupo = new javax.swing.JButton();
        btSubgrupo = new javax.swing.JButton();
        txtLocalizacao = new componentes.UJComboBox();
        txtCategoria = new componentes.UJComboBox();
        jLabel28 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        btMarca = new javax.swing.JButton();
        btCategoria = new javax.swing.JButton();
        btLocalizacao = new javax.swing.JButton();
        btGravarInformacoesAdicionais = new javax.swing.JButton();
        btConfirmar = new javax.swing.JButton();

        // The dialog is modal, so showing it blocks the caller until it is disposed, and
        // undecorated, so it has no title bar. The paths in this class that close it are the
        // Escape action and finalizarEdicao, and both of them dispose it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Alterar dados do item");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(0, 0, 0));
        txtDescricao.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDados.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 60, 650, 45));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Descrição");
        jLabel6.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 150, 30));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Fator");
        jLabel11.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 150, 20));

        txtCodigo.setDocument(new TextFieldLimit(50, true));
        txtCodigo.setBackground(new java.awt.Color(0, 0, 0));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(255, 255, 0));
        txtCodigo.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCodigo.setCaretColor(new java.awt.Color(255, 255, 51));
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        panelDados.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 430, 45));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Código");
        jLabel14.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 150, 30));

        txtFator.setBackground(new java.awt.Color(255, 255, 204));
        txtFator.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // Numeric fields use the pattern #####0.#####, which formats at least one integer digit
        // and up to five decimals. The rest of the class fills and reads them as text through
        // CampoUtil conversions rather than through setValue and getValue.
        txtFator.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtFator.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtFator.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFatorKeyPressed(evt);
            }
        });
        panelDados.add(txtFator, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 360, 200, 45));

        txtSituacao.setFont(new java.awt.Font("Tahoma", 2, 20)); // NOI18N
        txtSituacao.setForeground(new java.awt.Color(153, 0, 0));
        txtSituacao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelDados.add(txtSituacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 460, 370, 30));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Valor Custo NF R$");
        jLabel12.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 150, 20));

        txtCusto.setBackground(new java.awt.Color(255, 255, 204));
        txtCusto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCusto.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtCusto.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCusto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCustoKeyPressed(evt);
            }
        });
        panelDados.add(txtCusto, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 110, 200, 45));

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Preço de Venda R$");
        jLabel13.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 470, 150, 20));

        txtVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtVenda.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtVenda.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtVendaKeyPressed(evt);
            }
        });
        panelDados.add(txtVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 460, 162, 45));

        txtProdutoUnidadeCompra.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        // Designer placeholder model; listarUnidades clears it and adds the enum values during
        // construction.
        txtProdutoUnidadeCompra.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        txtProdutoUnidadeCompra.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtProdutoUnidadeCompra.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtProdutoUnidadeCompraKeyPressed(evt);
            }
        });
        panelDados.add(txtProdutoUnidadeCompra, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 410, 260, 45));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("Unidade de compra   ");
        jLabel15.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 420, 190, 20));

        txtLucro.setBackground(new java.awt.Color(255, 255, 204));
        txtLucro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtLucro.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtLucro.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtLucro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtLucroKeyPressed(evt);
            }
        });
        panelDados.add(txtLucro, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 410, 200, 45));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("% Lucro");
        jLabel17.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 420, 150, 20));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Quantidade");
        jLabel16.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 320, 150, 20));

        txtQuantidade.setBackground(new java.awt.Color(255, 255, 204));
        txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtQuantidade.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtQuantidade.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        panelDados.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 310, 200, 45));

        txtPrecoMinimo.setBackground(new java.awt.Color(255, 255, 204));
        txtPrecoMinimo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPrecoMinimo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtPrecoMinimo.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPrecoMinimo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPrecoMinimoKeyPressed(evt);
            }
        });
        panelDados.add(txtPrecoMinimo, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 310, 260, 45));

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Valor total R$ ");
        jLabel19.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 370, 150, 20));

        btCalcularTotal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        btCalcularTotal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btCalcularTotal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCalcularTotalActionPerformed(evt);
            }
        });
        panelDados.add(btCalcularTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 360, 60, 45));

        // Read-only for the user; only processarValorTotal writes it, from the calculate button or
        // from setarDados.
        txtValorTotalItem.setEditable(false);
        txtValorTotalItem.setBackground(new java.awt.Color(255, 255, 204));
        txtValorTotalItem.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValorTotalItem.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtValorTotalItem.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtValorTotalItem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorTotalItemKeyPressed(evt);
            }
        });
        panelDados.add(txtValorTotalItem, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 360, 202, 45));

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Valor mín. R$ ");
        jLabel20.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 320, 150, 20));

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("CFOP Entrada");
        jLabel18.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 120, 150, 20));

        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("CST Entrada");
        jLabel21.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 170, 150, 20));

        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel22.setText("IPI Entrada");
        jLabel22.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 220, 150, 20));

        jLabel23.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel23.setText("COFINS Entrada");
        jLabel23.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 270, 150, 20));

        txtCOFINSEntrada.setBackground(new java.awt.Color(255, 255, 204));
        txtCOFINSEntrada.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCOFINSEntrada.setForeground(new java.awt.Color(204, 0, 51));
        txtCOFINSEntrada.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtCOFINSEntrada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCOFINSEntrada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCOFINSEntradaKeyPressed(evt);
            }
        });
        panelDados.add(txtCOFINSEntrada, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 260, 260, 45));

        txtCfopEntrada.setBackground(new java.awt.Color(255, 255, 204));
        txtCfopEntrada.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCfopEntrada.setForeground(new java.awt.Color(204, 0, 51));
        txtCfopEntrada.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtCfopEntrada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCfopEntrada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCfopEntradaKeyPressed(evt);
            }
        });
        panelDados.add(txtCfopEntrada, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 110, 260, 45));

        txtCSTEntrada.setBackground(new java.awt.Color(255, 255, 204));
        txtCSTEntrada.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCSTEntrada.setForeground(new java.awt.Color(204, 0, 51));
        txtCSTEntrada.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtCSTEntrada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCSTEntrada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCSTEntradaKeyPressed(evt);
            }
        });
        panelDados.add(txtCSTEntrada, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 160, 260, 45));

        txtIPIEntrada.setBackground(new java.awt.Color(255, 255, 204));
        txtIPIEntrada.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtIPIEntrada.setForeground(new java.awt.Color(204, 0, 51));
        txtIPIEntrada.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtIPIEntrada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtIPIEntrada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIPIEntradaKeyPressed(evt);
            }
        });
        panelDados.add(txtIPIEntrada, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 210, 260, 45));

        txtContabilizarEstoque.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtContabilizarEstoque.setText("Contabilizar estoque");
        panelDados.add(txtContabilizarEstoque, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 0, 290, 20));

        btCalcularTotal1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        btCalcularTotal1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btCalcularTotal1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCalcularTotal1ActionPerformed(evt);
            }
        });
        panelDados.add(btCalcularTotal1, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 460, 40, 45));

        txtItemMonofasico.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtItemMonofasico.setText("Produto monofásico");
        panelDados.add(txtItemMonofasico, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 17, 290, 20));

        txtItemComSt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtItemComSt.setText("Produto com Substituição tributária");
        txtItemComSt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtItemComStActionPerformed(evt);
            }
        });
        panelDados.add(txtItemComSt, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 34, 290, 20));

        txtImposto.setBackground(new java.awt.Color(255, 255, 204));
        txtImposto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtImposto.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtImposto.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtImposto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtImpostoKeyPressed(evt);
            }
        });
        panelDados.add(txtImposto, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 160, 200, 45));

        jLabel30.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel30.setText("Valor Imposto R$");
        jLabel30.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 150, 20));

        txtCustoOperacional.setBackground(new java.awt.Color(255, 255, 204));
        txtCustoOperacional.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCustoOperacional.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtCustoOperacional.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCustoOperacional.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCustoOperacionalKeyPressed(evt);
            }
        });
        panelDados.add(txtCustoOperacional, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 210, 200, 45));

        jLabel31.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel31.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel31.setText("Custo oper. R$");
        jLabel31.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 150, 20));

        txtDadosImposto.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtDadosImposto.setForeground(new java.awt.Color(51, 0, 255));
        txtDadosImposto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelDados.add(txtDadosImposto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 526, 880, 20));

        txtCustoReal.setBackground(new java.awt.Color(255, 255, 204));
        txtCustoReal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCustoReal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtCustoReal.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCustoReal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCustoRealKeyPressed(evt);
            }
        });
        panelDados.add(txtCustoReal, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 260, 200, 45));

        jLabel32.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel32.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel32.setText("Custo real R$");
        jLabel32.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDados.add(jLabel32, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 150, 20));

        txtDividir.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtDividir.setText("Dividir");
        // Dividir and Multiplicar are independent check boxes with no button group, so the user
        // can tick both or neither. calularQuantidadeComFator tests Multiplicar first, so with
        // both ticked the multiply branch wins; with neither ticked only the cost is divided by
        // the factor. setarDados ticks exactly one of them from the product's flag.
        panelDados.add(txtDividir, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 450, -1, -1));

        txtMultiplicar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtMultiplicar.setText("Multiplicar");
        panelDados.add(txtMultiplicar, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 480, -1, -1));

        btCalcularTotal2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        btCalcularTotal2.setText("Restaurar valores");
        btCalcularTotal2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btCalcularTotal2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCalcularTotal2ActionPerformed(evt);
            }
        });
        panelDados.add(btCalcularTotal2, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 495, 260, 30));

        panelGeral.addTab("Dados do item", panelDados);

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel33.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel33.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel33.setText("Referência do item");
        jLabel33.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jPanel1.add(jLabel33, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 150, 40));

        txtCodigo.setDocument(new TextFieldLimit(50, true));
        txtReferencia.setBackground(new java.awt.Color(0, 0, 0));
        txtReferencia.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtReferencia.setForeground(new java.awt.Color(255, 255, 0));
        txtReferencia.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtReferencia.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtReferencia.setCaretColor(new java.awt.Color(255, 255, 51));
        txtReferencia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtReferenciaKeyPressed(evt);
            }
        });
        jPanel1.add(txtReferencia, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 720, 45));

        panelGeral.addTab("Referência", jPanel1);

        panelFoto.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        panelFoto.add(lbEnderecoImagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 880, 20));

        btFoto.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
        btFoto.setText("Buscar imagem do produto");
        btFoto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFotoActionPerformed(evt);
            }
        });
        panelFoto.add(btFoto, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 360, 420, 30));

        panelImagem1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelImagem1.setLayout(new java.awt.BorderLayout());

        lbImagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelImagem1.add(lbImagem, java.awt.BorderLayout.CENTER);

        panelFoto.add(panelImagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 20, 420, 330));

        btGravarFotoDoProduto.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btGravarFotoDoProduto.setText("Gravar imagem do produto");
        btGravarFotoDoProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravarFotoDoProdutoActionPerformed(evt);
            }
        });
        panelFoto.add(btGravarFotoDoProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 410, 420, 45));

        panelGeral.addTab("Foto", panelFoto);

        panelDadosAdicionais.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel24.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel24.setText("Família");
        jLabel24.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDadosAdicionais.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 160, 20));

        txtFamilia.setBackground(new java.awt.Color(255, 255, 204));
        txtFamilia.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFamilia.setAutocompletar(true);
        txtFamilia.setFont(new java.awt.Font("SansSerif", 0, 36)); // NOI18N
        txtFamilia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFamiliaKeyPressed(evt);
            }
        });
        panelDadosAdicionais.add(txtFamilia, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 430, 45));

        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel25.setText("Grupo");
        jLabel25.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDadosAdicionais.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 70, 160, 30));

        txtGrupo.setBackground(new java.awt.Color(255, 255, 204));
        txtGrupo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtGrupo.setAutocompletar(true);
        txtGrupo.setFont(new java.awt.Font("SansSerif", 0, 36)); // NOI18N
        // Selection changes on the group combo reload the subgroup combo from the repository,
        // filtered by the newly selected group, so the subgroup list always matches the group
        // shown.
        txtGrupo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtGrupoItemStateChanged(evt);
            }
        });
        txtGrupo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtGrupoKeyPressed(evt);
            }
        });
        panelDadosAdicionais.add(txtGrupo, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 60, 430, 45));

        jLabel26.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel26.setText("Subgrupo");
        jLabel26.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDadosAdicionais.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 160, 30));

        txtSubGrupo.setBackground(new java.awt.Color(255, 255, 204));
        txtSubGrupo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtSubGrupo.setAutocompletar(true);
        txtSubGrupo.setFont(new java.awt.Font("SansSerif", 0, 36)); // NOI18N
        txtSubGrupo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSubGrupoKeyPressed(evt);
            }
        });
        panelDadosAdicionais.add(txtSubGrupo, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 110, 430, 45));

        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel27.setText("Localização");
        jLabel27.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDadosAdicionais.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 260, 160, 40));

        txtMarcas.setBackground(new java.awt.Color(255, 255, 204));
        txtMarcas.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtMarcas.setAutocompletar(true);
        txtMarcas.setFont(new java.awt.Font("SansSerif", 0, 36)); // NOI18N
        panelDadosAdicionais.add(txtMarcas, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 160, 430, 45));

        btAtualizarCampos.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btAtualizarCampos.setText("Atualizar campos");
        btAtualizarCampos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAtualizarCamposActionPerformed(evt);
            }
        });
        panelDadosAdicionais.add(btAtualizarCampos, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 320, 670, 45));

        btFamilia.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btFamilia.setText("Famílias");
        btFamilia.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btFamilia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFamiliaActionPerformed(evt);
            }
        });
        panelDadosAdicionais.add(btFamilia, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 10, 240, 45));

        btGrupo.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btGrupo.setText("Grupos");
        btGrupo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btGrupo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGrupoActionPerformed(evt);
            }
        });
        panelDadosAdicionais.add(btGrupo, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 60, 240, 45));

        btSubgrupo.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btSubgrupo.setText("Subgrupos");
        btSubgrupo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btSubgrupo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSubgrupoActionPerformed(evt);
            }
        });
        panelDadosAdicionais.add(btSubgrupo, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 110, 240, 45));

        txtLocalizacao.setAutocompletar(true);
        txtLocalizacao.setBackground(new java.awt.Color(255, 255, 204));
        txtLocalizacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtLocalizacao.setFont(new java.awt.Font("SansSerif", 0, 36)); // NOI18N
        panelDadosAdicionais.add(txtLocalizacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 260, 430, 45));

        txtCategoria.setAutocompletar(true);
        txtCategoria.setBackground(new java.awt.Color(255, 255, 204));
        txtCategoria.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCategoria.setFont(new java.awt.Font("SansSerif", 0, 36)); // NOI18N
        txtCategoria.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCategoriaKeyPressed(evt);
            }
        });
        panelDadosAdicionais.add(txtCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 210, 430, 45));

        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel28.setText("Marca");
        jLabel28.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDadosAdicionais.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 160, 160, 40));

        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel29.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel29.setText("Categoria");
        jLabel29.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        panelDadosAdicionais.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 160, 40));

        btMarca.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btMarca.setText("Marcas");
        btMarca.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btMarca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btMarcaActionPerformed(evt);
            }
        });
        panelDadosAdicionais.add(btMarca, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 160, 240, 45));

        btCategoria.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btCategoria.setText("Categorias");
        btCategoria.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btCategoria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCategoriaActionPerformed(evt);
            }
        });
        panelDadosAdicionais.add(btCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 210, 240, 45));

        btLocalizacao.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btLocalizacao.setText("Localizações");
        btLocalizacao.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btLocalizacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLocalizacaoActionPerformed(evt);
            }
        });
        panelDadosAdicionais.add(btLocalizacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 260, 240, 45));

        btGravarInformacoesAdicionais.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btGravarInformacoesAdicionais.setText("Gravar informações do produto");
        btGravarInformacoesAdicionais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravarInformacoesAdicionaisActionPerformed(evt);
            }
        });
        panelDadosAdicionais.add(btGravarInformacoesAdicionais, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 400, 670, 45));

        panelGeral.addTab("Grupo / Subgrupo / Família / Categoria / Marca", panelDadosAdicionais);

        jInternalFrame1.getContentPane().add(panelGeral, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 570));

        btConfirmar.setFont(new java.awt.Font("Dialog", 2, 36)); // NOI18N
        btConfirmar.setText("Finalizar edição do produto");
        btConfirmar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btConfirmar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btConfirmar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 570, 905, 50));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        finalizarEdicao();
    }//GEN-LAST:event_btConfirmarActionPerformed

    private void txtDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed

        // Enter on a non-blank field moves focus forward and selects the next field's text so
        // typing replaces it. The full chain runs code, description, cost, tax, operating cost,
        // real cost, quantity, factor, profit, sale price, minimum price, unit, and Enter on the
        // unit confirms the edit.
        if ((evt.getKeyCode() == evt.VK_ENTER) && txtDescricao.getText().trim().length() > 0) {
            txtCusto.grabFocus();
            txtCusto.selectAll();
        }


    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void txtFatorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFatorKeyPressed

        // Enter here converts cost and quantity by the factor now shown before moving on. The
        // conversion works on whatever the fields currently hold, so each further Enter converts
        // them again; under Multiplicar with factor 12, cost 24.00 becomes 2.00, and a second
        // Enter turns that into 0.17.
        if ((evt.getKeyCode() == evt.VK_ENTER) && txtFator.getText().trim().length() > 0) {
            calularQuantidadeComFator();
            txtLucro.grabFocus();
            txtLucro.selectAll();
        }

    }//GEN-LAST:event_txtFatorKeyPressed

    private void txtCustoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCustoKeyPressed

        if ((evt.getKeyCode() == evt.VK_ENTER) && txtCusto.getText().trim().length() > 0) {
            txtImposto.grabFocus();
            txtImposto.selectAll();
        }

    }//GEN-LAST:event_txtCustoKeyPressed

    private void txtVendaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtVendaKeyPressed
        if ((evt.getKeyCode() == evt.VK_ENTER) && txtVenda.getText().trim().length() > 0) {
            // Profit is derived from the typed sale price only when the profit field is zero or
            // negative; a positive percentage already present is kept as it is.
            calcularLucroDoPrecoVenda();
            txtPrecoMinimo.grabFocus();
            txtPrecoMinimo.selectAll();
        }
    }//GEN-LAST:event_txtVendaKeyPressed

    private void txtProdutoUnidadeCompraKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtProdutoUnidadeCompraKeyPressed
        // The guard tests the sale-price field rather than the unit combo, so Enter on the unit
        // confirms the edit whenever a sale price is filled in.
        if ((evt.getKeyCode() == evt.VK_ENTER) && txtVenda.getText().trim().length() > 0) {
            finalizarEdicao();
        }
    }//GEN-LAST:event_txtProdutoUnidadeCompraKeyPressed

    /**
     * A confirmation result of YES_OPTION is the first option. Both the minimum price and the sale price
     * receive the same computed price, so the minimum never starts below the sale price here.
     * Whatever the answer, focus moves on to the sale price.
     */
    private void txtLucroKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtLucroKeyPressed
        if ((evt.getKeyCode() == evt.VK_ENTER) && txtLucro.getText().trim().length() > 0) {
            if (MensagemUtil.mensagemConfirmacao("Calcular preço de venda pela % informada ?") == JOptionPane.YES_OPTION) {
                txtPrecoMinimo.setText(calcularPrecoVenda());
                txtVenda.setText(calcularPrecoVenda());
            }
            txtVenda.grabFocus();
            txtVenda.selectAll();
        }

    }//GEN-LAST:event_txtLucroKeyPressed

    private void txtCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        if ((evt.getKeyCode() == evt.VK_ENTER) && txtCodigo.getText().trim().length() > 0) {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    private void txtQuantidadeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeKeyPressed
        if ((evt.getKeyCode() == evt.VK_ENTER) && txtQuantidade.getText().trim().length() > 0) {
            txtFator.grabFocus();
            txtFator.selectAll();
        }
    }//GEN-LAST:event_txtQuantidadeKeyPressed

    private void txtPrecoMinimoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPrecoMinimoKeyPressed
        // Like the unit combo, this guard tests the sale-price field, not the minimum-price field
        // that received the key.
        if ((evt.getKeyCode() == evt.VK_ENTER) && txtVenda.getText().trim().length() > 0) {
            txtProdutoUnidadeCompra.grabFocus();
        }
    }//GEN-LAST:event_txtPrecoMinimoKeyPressed

    private void txtValorTotalItemKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorTotalItemKeyPressed
    }//GEN-LAST:event_txtValorTotalItemKeyPressed

    private void btCalcularTotalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCalcularTotalActionPerformed
        processarValorTotal();
    }//GEN-LAST:event_btCalcularTotalActionPerformed

    private void txtCOFINSEntradaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCOFINSEntradaKeyPressed
    }//GEN-LAST:event_txtCOFINSEntradaKeyPressed

    private void txtCfopEntradaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCfopEntradaKeyPressed
    }//GEN-LAST:event_txtCfopEntradaKeyPressed

    private void txtCSTEntradaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCSTEntradaKeyPressed
    }//GEN-LAST:event_txtCSTEntradaKeyPressed

    private void txtIPIEntradaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtIPIEntradaKeyPressed
    }//GEN-LAST:event_txtIPIEntradaKeyPressed

    private void txtFamiliaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFamiliaKeyPressed
    }//GEN-LAST:event_txtFamiliaKeyPressed

    private void txtGrupoItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_txtGrupoItemStateChanged
        // A combo selection change fires one event for the deselected item and one for the
        // selected item, so each group change can run the subgroup query twice with the same final
        // selection.
        listarSubGrupos();
    }//GEN-LAST:event_txtGrupoItemStateChanged

    private void txtGrupoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtGrupoKeyPressed
    }//GEN-LAST:event_txtGrupoKeyPressed

    private void txtSubGrupoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSubGrupoKeyPressed
    }//GEN-LAST:event_txtSubGrupoKeyPressed

    private void btAtualizarCamposActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAtualizarCamposActionPerformed
        atualizarCampos();
    }//GEN-LAST:event_btAtualizarCamposActionPerformed

    private void btFamiliaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFamiliaActionPerformed
        janela = FormCadastroProdutoFamilia.getInstancia();
        // Catalogue forms are opened through their shared instances. Nothing in these handlers
        // reloads the combos afterwards, so entries added in a catalogue appear here only after
        // the Atualizar campos button runs atualizarCampos.
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btFamiliaActionPerformed

    private void btGrupoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btGrupoActionPerformed
        janela = FormCadastroProdutoGrupo.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btGrupoActionPerformed

    private void btSubgrupoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSubgrupoActionPerformed
        janela = FormCadastroProdutoSubGrupo.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btSubgrupoActionPerformed

    private void txtCategoriaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCategoriaKeyPressed
        if ((evt.getKeyCode() == evt.VK_ENTER)) {
            txtLocalizacao.grabFocus();
        }
    }//GEN-LAST:event_txtCategoriaKeyPressed

    private void btMarcaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btMarcaActionPerformed
        janela = FormCadastroProdutoMarca.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btMarcaActionPerformed

    private void btCategoriaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCategoriaActionPerformed
        janela = FormCadastroProdutoCategoria.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btCategoriaActionPerformed

    private void btLocalizacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btLocalizacaoActionPerformed
        janela = FormCadastroProdutoLocalizacao.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btLocalizacaoActionPerformed

    private void btFotoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFotoActionPerformed
        buscarEnderecoImagem();
    }//GEN-LAST:event_btFotoActionPerformed

    private void btGravarInformacoesAdicionaisActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btGravarInformacoesAdicionaisActionPerformed
        gravarDadosAdicionais();
    }//GEN-LAST:event_btGravarInformacoesAdicionaisActionPerformed

    private void btGravarFotoDoProdutoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btGravarFotoDoProdutoActionPerformed
        gravarDadosAdicionais();
    }//GEN-LAST:event_btGravarFotoDoProdutoActionPerformed

    private void btCalcularTotal1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCalcularTotal1ActionPerformed
        // Recomputes profit from the cost and sale-price fields unconditionally, unlike
        // calcularLucroDoPrecoVenda, which leaves a positive profit already present untouched.
        // Focus returns to the sale price so it can be adjusted again.
        txtLucro.setText(CampoUtil.converteBigDecimal2String(
                calculaPorcentagem.porcentagemValor(
                        CampoUtil.retornaBigDecimalFormatado2Casas(txtCusto.getText()),
                        CampoUtil.retornaBigDecimalFormatado2Casas(txtVenda.getText())
                )
        ));
        txtVenda.grabFocus();
        txtVenda.selectAll();
    }//GEN-LAST:event_btCalcularTotal1ActionPerformed

    private void txtItemComStActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtItemComStActionPerformed
    }//GEN-LAST:event_txtItemComStActionPerformed

    private void txtImpostoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtImpostoKeyPressed
        if ((evt.getKeyCode() == evt.VK_ENTER) && txtImposto.getText().trim().length() > 0) {
            txtCustoOperacional.grabFocus();
            txtCustoOperacional.selectAll();
        }
    }//GEN-LAST:event_txtImpostoKeyPressed

    private void txtCustoOperacionalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCustoOperacionalKeyPressed
        if ((evt.getKeyCode() == evt.VK_ENTER) && txtCustoOperacional.getText().trim().length() > 0) {
            txtCustoReal.grabFocus();
            txtCustoReal.selectAll();
        }
    }//GEN-LAST:event_txtCustoOperacionalKeyPressed

    private void txtCustoRealKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCustoRealKeyPressed
        // Real cost can be typed over, but the next factor conversion overwrites it with converted
        // cost plus tax.
        if ((evt.getKeyCode() == evt.VK_ENTER) && txtCustoReal.getText().trim().length() > 0) {
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        }
    }//GEN-LAST:event_txtCustoRealKeyPressed

    private void txtReferenciaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtReferenciaKeyPressed
    }//GEN-LAST:event_txtReferenciaKeyPressed

    private void btCalcularTotal2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCalcularTotal2ActionPerformed
        restaurarValoresDoItem();
    }//GEN-LAST:event_btCalcularTotal2ActionPerformed

    /**
     * Closes without reading any field; finalizarEdicao calls it only after getDados has written
     * the values back. Nulling the static instance makes the next getInstancia build a new dialog,
     * and clearing janela drops the reference to the last catalogue form.
     */
    public void fecharFormulario() {
        janela = null;
        formAlterarItemRecebimento = null;

        dispose();
    }

    /**
     * Requires item and its product to be set: after the first null check the product is
     * dereferenced without further checks for code, prices, flags and classification. Fields are
     * cleared first so nothing from a previous item survives into this one.
     */
    public void setarDados() {
        limparCampos();

        if (item.getProduto() != null) {
            // The product's flag fixes the direction of every conversion in this method and in
            // calularQuantidadeComFator, and leaves exactly one of the two boxes ticked.
            if (item.getProduto().getDividirQuantidadeEntrada()) {
                txtDividir.setSelected(true);
                txtMultiplicar.setSelected(false);
            } else {
                txtDividir.setSelected(false);
                txtMultiplicar.setSelected(true);
            }
        }

        txtCodigo.setText(item.getProduto().getCodigo());
        txtReferencia.setText(item.getProduto().getNomeReferencia());
        // Cost and quantity are shown as they were before the item's own conversion factor was
        // applied, undoing Dividir or Multiplicar as checked above, so the conversion at the end
        // of this method applies the factor once. A conversion factor of zero throws
        // ArithmeticException here.
        if (txtDividir.isSelected()) {
            // Dividir example: stored unit value 10.00 with item factor 3 shows cost 3.33 (scale
            // two, HALF_DOWN), and stored quantity 2 shows 6.
            txtCusto.setText(CampoUtil.converteBigDecimal2String(item.getValorUnidade().divide(item.getFatorConversao(), 2, RoundingMode.HALF_DOWN)));
            txtQuantidade.setText(CampoUtil.converteBigDecimal2String(item.getQuantidade().multiply(item.getFatorConversao())));
        } else {
            // Multiplicar example: stored unit value 2.00 and quantity 24 with item factor 12 show
            // cost 24.00 and quantity 2.00 (scale two, HALF_UP).
            txtCusto.setText(CampoUtil.converteBigDecimal2String(item.getValorUnidade().multiply(item.getFatorConversao())));
            txtQuantidade.setText(CampoUtil.converteBigDecimal2String(item.getQuantidade().divide(item.getFatorConversao(), 2, RoundingMode.HALF_UP)));
        }
        txtDescricao.setText(item.getProduto().getDescricao());
        // calcularLucro returns an empty string, so the profit field is blank after loading until
        // the user types a percentage or uses the profit button.
        txtLucro.setText(calcularLucro());

        // Only a product that already has an id gets its stored sale price shown; a product
        // without one keeps the 0,00 that limparCampos wrote into the sale-price field. Both
        // branches apply the same minimum-price rule.
        if (item.getProduto().getId() != null) {
            txtVenda.setText(CampoUtil.converteBigDecimal2String(item.getProduto().getPrecoVenda()));
            // compareTo(...) < 1 means the stored minimum is less than or equal to the product
            // cost, and then the cost is shown instead. Example: minimum 8.00 with cost 10.00
            // shows 10.00; minimum 12.00 with the same cost shows 12.00.
            txtPrecoMinimo.setText(CampoUtil.converteBigDecimal2String(item.getProduto().getValorMinimoVenda().compareTo(item.getProduto().getPrecoCusto()) < 1 ? item.getProduto().getPrecoCusto() : item.getProduto().getValorMinimoVenda()));
        } else {
            txtPrecoMinimo.setText(CampoUtil.converteBigDecimal2String(item.getProduto().getValorMinimoVenda().compareTo(item.getProduto().getPrecoCusto()) < 1 ? item.getProduto().getPrecoCusto() : item.getProduto().getValorMinimoVenda()));
        }
        // A unit that is not among the enum entries leaves the selection set by limparCampos in
        // place.
        txtProdutoUnidadeCompra.setSelectedItem(item.getUnidadeRecebimento());

        if (item.getProduto() != null) {
            // The company setting that forces factor one overrides both product factors. With
            // factor one the later conversion leaves cost and quantity at the values shown after
            // the item's own factor was undone, apart from two-decimal rounding of cost.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoFatorUm()) {
                txtFator.setText(CampoUtil.converteBigDecimal2String(BigDecimal.ONE));
                valorFator = BigDecimal.ONE;
            } else {
                if (txtDividir.isSelected()) {
                    txtFator.setText(CampoUtil.converteBigDecimal2String(item.getProduto().getFatorDivisao()));
                    valorFator = item.getProduto().getFatorDivisao();
                } else {
                    txtFator.setText(CampoUtil.converteBigDecimal2String(item.getProduto().getFatorConversao()));
                    valorFator = item.getProduto().getFatorConversao();
                }
            }
        } else {
            txtFator.setText(CampoUtil.converteBigDecimal2String(item.getFatorConversao()));
            valorFator = BigDecimal.ONE;
        }
        txtCfopEntrada.setText(item.getCfop());

        //Contabilizar estoque
        txtContabilizarEstoque.setSelected(item.getContabilizarEstoque());

        txtItemMonofasico.setSelected(item.getProduto().getMonofasico());
        txtItemComSt.setSelected(item.getProduto().getProdutoComSituacaoTributaria());

        txtFamilia.setSelectedItem(item.getProduto().getFamilia());
        // Group is set before subgroup: if the group selection changes, the group combo's item
        // listener reloads the subgroup list, which would discard a subgroup selected earlier.
        txtGrupo.setSelectedItem(item.getProduto().getGrupo());
        txtSubGrupo.setSelectedItem(item.getProduto().getSubgrupo());
        txtCategoria.setSelectedItem(item.getProduto().getProdutoCategoria());
        txtMarcas.setSelectedItem(item.getProduto().getProdutoMarca());
        txtLocalizacao.setSelectedItem(item.getProduto().getProdutoLocalizacao());

        // With the photo-directory setting on, the preview comes from the stored file path;
        // otherwise from the image bytes kept on the product. In both cases a missing image shows
        // the text Sem imagem in the preview label.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()) {
            if (StringUtils.isNotBlank(item.getProduto().getEnderecoFotoDiretorio())) {
                lbImagem.setText(null);
                InserirImagemJLabel.setarImagem(item.getProduto().getEnderecoFotoDiretorio(), lbImagem);
            } else {
                lbImagem.setText("Sem imagem");
            }

        } else {
            if (item.getProduto().getFoto() != null) {
                lbImagem.setText(null);
                InserirImagemJLabel.setarImagem(item.getProduto().getFoto(), lbImagem);
            } else {
                lbImagem.setIcon(null);
                lbImagem.setText("Sem imagem");
            }
        }

        // Order matters here. The total is computed from the values shown before conversion, and
        // calularQuantidadeComFator then applies the factor to them. processarValorComFrete only
        // calls processarValorTotal, so the total is computed twice with the same inputs.
        processarValorComFrete();

        processarValorTotal();

        calularQuantidadeComFator();

        // An item that already holds values converted with this same factor keeps its stored
        // values, so reopening it does not round them again.
        if (item.getFatorConversao().compareTo(valorFator) == 0) {
            // Continuing the Dividir example with a product factor of 3: the conversion turns cost
            // 3.33 back into 9.99 and quantity 6 into 2.00, so the stored 10.00 and 2 are put back
            // here.
            txtCusto.setText(CampoUtil.converteBigDecimal2String(item.getValorUnidade()));
            txtQuantidade.setText(CampoUtil.converteBigDecimal2String(item.getQuantidade()));
        }

        txtDescricao.grabFocus();
        txtDescricao.selectAll();

    }

    /**
     * Copies the fields back into item and its product. The sale-price field and the CST, IPI and
     * COFINS fields are not read here, so typing in them changes nothing on the item.
     * finalizarEdicao calls this only after the minimum-price check has passed.
     */
    public void getDados() {
        item.getProduto().setCodigo(txtCodigo.getText());
        // Description is upper-cased but not trimmed, the reference is trimmed and upper-cased,
        // and the code is stored exactly as typed.
        item.getProduto().setDescricao(txtDescricao.getText().toUpperCase());
        item.getProduto().setNomeReferencia(txtReferencia.getText().trim().toUpperCase());
        // Quantity, factor and unit value are saved as the converted figures shown, so the next
        // setarDados for this item undoes this same factor; when the product factor still matches,
        // the stored figures are shown unchanged.
        item.setQuantidade(CampoUtil.retornaBigDecimalFormatado(txtQuantidade));
        item.setFatorConversao(CampoUtil.retornaBigDecimalFormatado(txtFator));
        item.setValorUnidade(CampoUtil.retornaBigDecimalFormatado(txtCusto));

        item.setContabilizarEstoque(txtContabilizarEstoque.isSelected());

        // Only the minimum price is written to the product here, and finalizarEdicao has already
        // checked that it is at least the cost field.
        item.getProduto().setValorMinimoVenda(CampoUtil.retornaBigDecimalFormatado(txtPrecoMinimo));

        item.setUnidadeRecebimento((EUnidadeMedida) txtProdutoUnidadeCompra.getSelectedItem());
        item.setCfop(txtCfopEntrada.getText());
        item.getProduto().setFamilia((ProdutoFamilia) txtFamilia.getSelectedItem());
        item.getProduto().setGrupo((ProdutoGrupo) txtGrupo.getSelectedItem());
        item.getProduto().setSubgrupo((ProdutoSubGrupo) txtSubGrupo.getSelectedItem());
        item.getProduto().setProdutoCategoria((ProdutoCategoria) txtCategoria.getSelectedItem());
        item.getProduto().setProdutoLocalizacao((ProdutoLocalizacao) txtLocalizacao.getSelectedItem());
        item.getProduto().setProdutoMarca((ProdutoMarca) txtMarcas.getSelectedItem());

        // Runs whenever the path label text is not null; buscarEnderecoImagem sets it to null when
        // no file was chosen. With the directory setting on, the path and product go to
        // ProdutoMoverFotoDiretorio; otherwise a non-blank path is read through
        // ImageResizerService with the preview label's current width and height and stored as the
        // product's photo bytes.
        if (lbEnderecoImagem.getText() != null) {
            ImageResizerService redimecionador = new ImageResizerService();
            try {

                if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()) {
                    ProdutoMoverFotoDiretorio produtoMoverFotoDiretorio = new ProdutoMoverFotoDiretorio();
                    produtoMoverFotoDiretorio.mover(lbEnderecoImagem.getText(), item.getProduto());
                } else {
                    if (StringUtils.isNotBlank(lbEnderecoImagem.getText())) {
                        item.getProduto().setFoto(redimecionador.read(lbEnderecoImagem.getText(), lbImagem.getWidth(), lbImagem.getHeight()));
                    }
                }
            } catch (IOException ex) {
                // The I/O failure is logged and not rethrown, so the product flags below are still
                // written and finalizarEdicao still closes the dialog.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
            }
        }

        item.getProduto().setMonofasico(txtItemMonofasico.isSelected());
        item.getProduto().setProdutoComSituacaoTributaria(txtItemComSt.isSelected());
    }

    private String calcularLucro() {
        return "";
    }

    private String calcularPrecoVenda() {
        // The base is cost plus tax plus operating cost, not the real-cost field. Example: cost
        // 10.00, tax 1.00 and operating cost 0.50 give 11.50, which goes to
        // calculaPorcentagemSomando together with the profit percentage.
        return (CampoUtil.converteBigDecimal2String(calculaPorcentagem.calculaPorcentagemSomando(CampoUtil.retornaBigDecimalFormatado(txtCusto).add(CampoUtil.retornaBigDecimalFormatado(txtImposto)).add(CampoUtil.retornaBigDecimalFormatado(txtCustoOperacional)), CampoUtil.retornaBigDecimalFormatado(txtLucro))));
    }

    /**
     * Resets the editable fields before a load: numeric fields get 0,00 text, the factor returns
     * to 1 and the unit combo to its first entry. The Dividir and Multiplicar boxes, the
     * classification combos and the preview image are not reset here; setarDados sets the boxes
     * and combos from the product.
     */
    private void limparCampos() {
        lbEnderecoImagem.setText("");

        txtCodigo.setText(null);
        txtLucro.setText("0,00");
        txtCusto.setText("0,00");
        txtQuantidade.setText("0,00");
        txtDescricao.setText(null);
        txtVenda.setText("0,00");
        txtCustoOperacional.setText("0,00");
        txtImposto.setText("0,00");
        txtCustoReal.setText("0,00");
        txtCfopEntrada.setText(null);
        txtCOFINSEntrada.setText(null);
        txtIPIEntrada.setText(null);
        txtCSTEntrada.setText(null);
        txtReferencia.setText(null);

        txtContabilizarEstoque.setSelected(false);
        txtItemMonofasico.setSelected(false);
        txtItemComSt.setSelected(false);

        txtProdutoUnidadeCompra.setSelectedIndex(0);

        txtFator.setText("1");
    }

    private void finalizarEdicao() {

        // The edit is accepted only when the minimum price is at least the cost shown; equal
        // values pass. Example: minimum 9.00 with cost 10.00 shows the message and leaves the
        // dialog open with nothing written to the item. The cost compared is the field after any
        // factor conversion.
        if (CampoUtil.retornaBigDecimalFormatado(txtPrecoMinimo).compareTo(CampoUtil.retornaBigDecimalFormatado(txtCusto)) >= 0) {
            getDados();
            fecharFormulario();
        } else {
            JOptionPane.showMessageDialog(rootPane, "<html><h1>Valor mínimo é menor  que preço de custo</h1></html>");
        }
    }

    private void processarValorComFrete() {
        processarValorTotal();
    }

    /**
     * The total is the cost shown times the quantity shown, with no rounding. The cost field is
     * then shown again with three decimals, keeping its value. Example: cost 1.00 and quantity 24
     * give a total of 24.00, and cost then shows 1.000.
     */
    private void processarValorTotal() {
        BigDecimal total = CampoUtil.retornaBigDecimalFormatado(txtCusto).multiply(CampoUtil.retornaBigDecimalFormatado(txtQuantidade));
        txtValorTotalItem.setText(CampoUtil.converteBigDecimal2String(total));
        txtCusto.setText(CampoUtil.converteBigDecimal3String(CampoUtil.retornaBigDecimalFormatado(txtCusto)));
    }

    /**
     * Categories, locations and brands are loaded without a try block, unlike groups, subgroups
     * and families, so a repository failure here propagates to the caller, either the constructor
     * or the refresh button.
     */
    private void listarCategorias() {
        final ProdutoCategoriaRepository repository = new ProdutoCategoriaRepository();
        txtCategoria.removeAllItems();
        repository.findAll().stream().forEach((categoria) -> {
            txtCategoria.addItem(categoria);
        });
    }

    private void listarLocalizacoes() {
        final ProdutoLocalizacaoRepository repository = new ProdutoLocalizacaoRepository();
        txtLocalizacao.removeAllItems();
        repository.findAll().stream().forEach((localizacao) -> {
            txtLocalizacao.addItem(localizacao);
        });
    }

    private void listarMarcas() {

        final ProdutoMarcaRepository repository = new ProdutoMarcaRepository();
        txtMarcas.removeAllItems();
        repository.getAll().stream().forEach((marca) -> {
            txtMarcas.addItem(marca, marca);
        });
    }

    /**
     * Groups, families and subgroups load into a local list first; on any exception the error is
     * logged through ErroERPUtil and the list stays empty, so the dialog still opens with that
     * combo empty.
     */
    private void listarGrupos() {
        final ProdutoGrupoRepository repository = new ProdutoGrupoRepository();
        List<ProdutoGrupo> list = new LinkedList<>();
        try {
            list = repository.findAll();
        } catch (Exception e) {
            final ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // The combo is cleared after the query, so a failed query still leaves it empty rather
        // than holding the previous entries.
        txtGrupo.removeAllItems();
        list.stream().forEach((grupo) -> {
            txtGrupo.addItem(grupo);
        });
    }

    /**
     * Subgroups are filtered by the group currently selected. This runs from atualizarCampos after
     * the groups load and from the group combo's item listener on each selection change; with no
     * group selected the filter passed is null.
     */
    private void listarSubGrupos() {

        final ProdutoGrupo filtro = (ProdutoGrupo) txtGrupo.getSelectedItem();
        final ProdutoSubGrupoRepository repository = new ProdutoSubGrupoRepository();
        List<ProdutoSubGrupo> list = new LinkedList<>();
        try {
            list = repository.findAllByGrupo(filtro);
        } catch (Exception e) {
            final ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        txtSubGrupo.removeAllItems();
        list.stream().forEach((grupo) -> {
            txtSubGrupo.addItem(grupo);
        });
    }

    private void listarFamilia() {
        final ProdutoFamiliaRepository repository = new ProdutoFamiliaRepository();
        List<ProdutoFamilia> list = new LinkedList<>();
        try {
            list = repository.findAll();
        } catch (Exception e) {
            final ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        txtFamilia.removeAllItems();

        list.stream().forEach((grupo) -> {
            txtFamilia.addItem(grupo);
        });
    }

    /**
     * Subgroups load last because their query depends on the selected group. Each list is cleared
     * and refilled, so selections made before a refresh are dropped until setarDados selects them
     * again.
     */
    private void atualizarCampos() {
        listarCategorias();
        listarFamilia();
        listarGrupos();
        listarLocalizacoes();
        listarMarcas();
        listarSubGrupos();
    }

    private void buscarEnderecoImagem() {
        // A null path from CapturarDiretorio clears the path label, so getDados skips the photo. A
        // chosen file is previewed from bytes read with commons-io; if that read fails the error
        // is logged, but the path stays set and getDados still processes that file.
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            lbEnderecoImagem.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagem.getText())), lbImagem);
            } catch (IOException ex) {
                final ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
            }
        } else {
            lbEnderecoImagem.setText(null);
        }
    }

    private void gravarDadosAdicionais() {

    }

    /**
     * Applies the factor shown in txtFator to the cost and quantity fields and refreshes real
     * cost. Multiplicar divides cost and multiplies quantity, Dividir does the reverse, and with
     * neither ticked only cost is divided. A factor that reads as zero makes the scaled divide
     * throw ArithmeticException.
     */
    private void calularQuantidadeComFator() {
        BigDecimal precoUnidade;
        BigDecimal quantidade;
        BigDecimal fator;

        if (txtMultiplicar.isSelected()) {
            // Example with factor 12: cost 24.00 and quantity 2 become 2.00 and 24. Cost is
            // rounded HALF_DOWN to two places; quantity is multiplied without a scale.
            precoUnidade = CampoUtil.retornaBigDecimalFormatado2Casas(txtCusto.getText().trim()).divide(CampoUtil.retornaBigDecimalFormatado(txtFator), 2, RoundingMode.HALF_DOWN);
            quantidade = CampoUtil.retornaBigDecimalFormatado2Casas(txtQuantidade.getText().trim());

            quantidade = quantidade.multiply(CampoUtil.retornaBigDecimalFormatado(txtFator));

            txtCusto.setText(CampoUtil.converteBigDecimal2String(precoUnidade));
            txtQuantidade.setText(CampoUtil.converteBigDecimal2String(quantidade));
        } else if (txtDividir.isSelected()) {
            // Example with factor 12: cost 2.00 and quantity 24 become 24.00 and 2.00. Here
            // quantity is the divided value, rounded HALF_DOWN to two places, so 25 units give
            // 2.08.
            precoUnidade = CampoUtil.retornaBigDecimalFormatado2Casas(txtCusto.getText().trim()).multiply(CampoUtil.retornaBigDecimalFormatado(txtFator));
            quantidade = CampoUtil.retornaBigDecimalFormatado2Casas(txtQuantidade.getText().trim());
            quantidade = quantidade.divide(CampoUtil.retornaBigDecimalFormatado(txtFator), 2, RoundingMode.HALF_DOWN);

            txtCusto.setText(CampoUtil.converteBigDecimal2String(precoUnidade));
            txtQuantidade.setText(CampoUtil.converteBigDecimal2String(quantidade));
        } else {
            precoUnidade = CampoUtil.retornaBigDecimalFormatado2Casas(txtCusto.getText().trim());
            // Quantity is left untouched in this branch; the factor is read from its text with
            // retornaBigDecimalFormatado2Casas, and multiplying it by BigDecimal.ONE leaves the
            // divisor unchanged.
            fator = CampoUtil.retornaBigDecimalFormatado2Casas(txtFator.getText().trim());

            txtCusto.setText(CampoUtil.converteBigDecimal2String(precoUnidade.divide(fator.multiply(BigDecimal.ONE), 2, RoundingMode.HALF_DOWN)));
        }

        // Real cost is the converted cost plus the tax field; operating cost is not included.
        // Example: cost 2.00 and tax 0.30 give 2.30.
        txtCustoReal.setText(CampoUtil.converteBigDecimal2String(CampoUtil.retornaBigDecimalFormatado2Casas(txtCusto.getText()).add(CampoUtil.retornaBigDecimalFormatado2Casas(txtImposto.getText()))));
    }

    private void calcularLucroDoPrecoVenda() {
        // Zero or negative counts as not yet set; the new percentage comes from porcentagemValor
        // over the cost and sale-price fields.
        if (CampoUtil.retornaBigDecimalFormatado2Casas(txtLucro.getText().trim()).compareTo(BigDecimal.ZERO) <= 0) {
            txtLucro.setText(
                    CampoUtil.converteBigDecimal2String(
                    calculaPorcentagem.porcentagemValor(
                            CampoUtil.retornaBigDecimalFormatado2Casas(txtCusto.getText()), CampoUtil.retornaBigDecimalFormatado2Casas(txtVenda.getText())
                    )
            ));
        }
    }

    private void restaurarValoresDoItem() {

        // Any answer other than YES returns at once and leaves every field unchanged.
        if (MensagemUtil.mensagemConfirmacao("Restaurar valores da nota no item ?") != JOptionPane.YES_OPTION) {
            return;
        }

        // Resets the stored factor to one and recomputes minimum and sale price from cost, tax,
        // operating cost and profit. Cost, quantity and the factor field keep their current
        // values.
        valorFator = BigDecimal.ONE;
        txtPrecoMinimo.setText(calcularPrecoVenda());
        txtVenda.setText(calcularPrecoVenda());
        txtDescricao.selectAll();
        txtDescricao.grabFocus();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btAtualizarCampos;
    private javax.swing.JButton btCalcularTotal;
    private javax.swing.JButton btCalcularTotal1;
    private javax.swing.JButton btCalcularTotal2;
    private javax.swing.JButton btCategoria;
    private javax.swing.JButton btConfirmar;
    private javax.swing.JButton btFamilia;
    private javax.swing.JButton btFoto;
    private javax.swing.JButton btGravarFotoDoProduto;
    private javax.swing.JButton btGravarInformacoesAdicionais;
    private javax.swing.JButton btGrupo;
    private javax.swing.JButton btLocalizacao;
    private javax.swing.JButton btMarca;
    private javax.swing.JButton btSubgrupo;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lbEnderecoImagem;
    private javax.swing.JLabel lbImagem;
    private javax.swing.JPanel panelDados;
    private javax.swing.JPanel panelDadosAdicionais;
    private javax.swing.JPanel panelFoto;
    private javax.swing.JTabbedPane panelGeral;
    private javax.swing.JPanel panelImagem1;
    /**
     * These components are public static, so each new dialog's initComponents reassigns them and
     * they always refer to the fields of the latest instance, reachable through the class name.
     */
    public static javax.swing.JTextField txtCOFINSEntrada;
    public static javax.swing.JTextField txtCSTEntrada;
    private componentes.UJComboBox txtCategoria;
    public static javax.swing.JTextField txtCfopEntrada;
    public static javax.swing.JTextField txtCodigo;
    private javax.swing.JCheckBox txtContabilizarEstoque;
    private javax.swing.JFormattedTextField txtCusto;
    private javax.swing.JFormattedTextField txtCustoOperacional;
    private javax.swing.JFormattedTextField txtCustoReal;
    private javax.swing.JLabel txtDadosImposto;
    public static javax.swing.JTextField txtDescricao;
    private javax.swing.JCheckBox txtDividir;
    private componentes.UJComboBox txtFamilia;
    private javax.swing.JFormattedTextField txtFator;
    private componentes.UJComboBox txtGrupo;
    public static javax.swing.JTextField txtIPIEntrada;
    private javax.swing.JFormattedTextField txtImposto;
    private javax.swing.JCheckBox txtItemComSt;
    private javax.swing.JCheckBox txtItemMonofasico;
    private componentes.UJComboBox txtLocalizacao;
    private javax.swing.JFormattedTextField txtLucro;
    private componentes.UJComboBox txtMarcas;
    private javax.swing.JCheckBox txtMultiplicar;
    private javax.swing.JFormattedTextField txtPrecoMinimo;
    public static javax.swing.JComboBox txtProdutoUnidadeCompra;
    private javax.swing.JFormattedTextField txtQuantidade;
    public static javax.swing.JTextField txtReferencia;
    private javax.swing.JLabel txtSituacao;
    private componentes.UJComboBox txtSubGrupo;
    private javax.swing.JFormattedTextField txtValorTotalItem;
    private javax.swing.JFormattedTextField txtVenda;
    // End of variables declaration//GEN-END:variables
}
