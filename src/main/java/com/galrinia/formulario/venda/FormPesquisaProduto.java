/*
 * Runs a product search dialog for a sale. The operator types a description or code, or a barcode,
 * picks a row from up to 100 active results, sets a quantity or scale weight and an attendant
 * name, and the chosen product goes to the PesquisaProduto window set by informarJanela.
 * getInstancia keeps a single dialog in a static field, and fecharJanela clears it; the input
 * widgets are static fields shared with the static helpers quantidade and focoCampo. Enter moves
 * the flow field by field: search fields fill the table, the table moves to quantity, quantity
 * moves to the attendant field, and that field confirms. A system parameter chooses which of two
 * overlapping quantity widgets is shown, and the Enter, Ctrl+P, barcode search, confirm and
 * quantidade paths branch on that same parameter.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.helpers.venda.CapturaPesoBalanca;
import com.galrinia.helpers.venda.VendaProdutoNaoEncontradoPDV;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltroView;
import com.galrinia.util.ExibirPrecoVendaCustoProduto;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.VerificarConteudoString;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaProduto extends javax.swing.JDialog {

    /**
     * Receiver of each confirmed product, set only through informarJanela. confirmarProduto calls
     * it, so it must be set before the first confirm; otherwise the call fails inside that
     * method's catch and the error message is shown.
     */
    private PesquisaProduto tela;
    private ProdutoRepository repository;
    /**
     * Resolves the property names of the column spec below against ViewProdutoBuscarVenda for the
     * ObjectTableModel.
     */
    private AnnotationResolver resolver = new AnnotationResolver(ViewProdutoBuscarVenda.class);
    private final ObjectTableModel<ViewProdutoBuscarVenda> tableModel;
    private List<ViewProdutoBuscarVenda> produtos = new LinkedList<>();
    /**
     * Single instance handed out by getInstancia; fecharJanela sets it back to null so the next
     * getInstancia builds a new dialog.
     */
    private static FormPesquisaProduto formPesquisaProduto;
    private JDialog janela;

    public FormPesquisaProduto() {
        // Called before any PARAMETRO_SISTEMA getter in this constructor, since the quantity
        // widget choice and the column widths below read those parameters.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();

        // Each entry is property:header. The cost column is appended as a fifth column only when
        // the company setting and the user's group both allow cost prices, so the table has four
        // or five columns. Column 0 holds the code that confirmarProduto reads back.
        tableModel = new ObjectTableModel<>(resolver, "codigo:Código,descricao:Descrição,precoVenda:R$ Venda,marcaNome:Marca"
                + ((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoExibirPrecoDeCusto())
                && (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto())
                ? ",precoCusto:CUSTO" : ""));
        // Must run before anything below, because it creates the static widgets the rest of the
        // constructor configures; building a second dialog replaces those shared static widgets.
        this.initComponents();

        // Attaches the on-screen keyboard helper to txtPesquisa and jbCalculadora, passing
        // setarDados as its callback.
        SJTecladoAbntVirtual.build(new JFrame(), txtPesquisa, 1, jbCalculadora, true, () -> this.setarDados());
        // Both quantity widgets sit at the same bounds in initComponents, so one of them is hidden
        // here according to the scale parameter.
        if (FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()) {
            txtQuantidade.setVisible(Boolean.FALSE);
        } else {
            txtQuantidadeFormatada.setVisible(Boolean.FALSE);
        }

        this.setIconImage(new IconeSistema().iconeDoSistema());
        repository = new ProdutoRepository();

        // Set the model values.
        txtQuantidade.setModel(new SpinnerNumberModel(0.0, // initial value
                0.0, // min
                1000.0, // max
                1.0)); // step
        //Formatando para exibir sempre duas casas decimais
        JSpinner.NumberEditor ne_spinnerVirgula = new JSpinner.NumberEditor(txtQuantidade, "0.00");
        // The pt-BR symbols make the spinner show and parse a comma as decimal separator, so a
        // value of 2.5 shows as 2,50 under the 0.00 pattern.
        ne_spinnerVirgula.getFormat().setDecimalFormatSymbols(
                DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
        ne_spinnerVirgula.getTextField().setBackground(new Color(255, 255, 204));
        txtQuantidade.setEditor(ne_spinnerVirgula);

        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter moves on to the attendant field, whose Enter confirms
                // the item.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    txtObsItem.requestFocus();
                }
            }
        });

        // Adicionar um ActionListener para o atalho de teclado
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Esc closes through fecharJanela, which also clears the singleton. It is registered on
        // the root pane with WHEN_IN_FOCUSED_WINDOW, so it works from any field of the dialog.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharJanela();
            }
        };

        // Adicionar o InputMap e ActionMap ao JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Adicionar um ActionListener para o atalho de teclado
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 resets the quantity fields to 1, clears both search fields and puts focus back on the
        // configured search field.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                focoCampo();
            }
        };

        // Adicionar o InputMap e ActionMap ao JDialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        JSpinner.DefaultEditor editor
                = (JSpinner.DefaultEditor) txtQuantidade.getEditor();
        JTextField textField = editor.getTextField();
        // selectAll is deferred with invokeLater so it runs after the focus event has been
        // handled, letting a typed digit replace the whole spinner value.
        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                SwingUtilities.invokeLater(() -> {
                    JTextField tf = (JTextField) e.getSource();
                    tf.selectAll();
                });
            }
        });

        // Adicionar um ActionListener para o atalho de teclado
        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        // F6 writes only the spinner's editor text; the formatted quantity field is left as it is.
        Action f6Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
            }
        };
        // Adicionar o InputMap e ActionMap ao JDialog(F6 coloca sempre 1 no campo quantidade)
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", f6Action);

        // The table's own ancestor input map is edited so that Enter on the table runs enterAction
        // instead of the table's default Enter handling.
        InputMap im = tbProdutos.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Redirecionar o ENTER da tabela para uma ação própria
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        // Enter gets the action key bound to the '>' keystroke, and the action map entry further
        // down looks that key up again through im.get(enter) so both maps use the same key.
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        // For a weighed product the quantity field is emptied, so confirmarProduto finds it blank
        // and reads the scale. For any other product it is preset to 1, or "1,00" in the formatted
        // field. Either way focus and selection move to the visible quantity field, so typing
        // overwrites it.
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (produtoSelecionadoPesavel()) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()) {
                        txtQuantidadeFormatada.setText(null);
                        txtQuantidadeFormatada.grabFocus();
                        txtQuantidadeFormatada.selectAll();
                    } else {
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(null);
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().grabFocus();
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().selectAll();
                    }
                } else {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()) {
                        txtQuantidadeFormatada.setText("1,00");
                        txtQuantidadeFormatada.grabFocus();
                        txtQuantidadeFormatada.selectAll();
                    } else {
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().grabFocus();
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().selectAll();
                    }
                }
            }
        };
        tbProdutos.getActionMap().put(im.get(enter), enterAction);
        tbProdutos.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Verifica se houve dois cliques
                if (e.getClickCount() == 2) {
                    // A double click does what Enter does, on the visible quantity field.
                    enterAction.actionPerformed(null);
                }
            }
        });

        // Adicionar um ActionListener para o atalho de teclado
        KeyStroke controlKeyStrokeP = KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK);
        // Ctrl+P reads the scale and writes the weight with three decimals and a comma separator.
        // For example, 1.2345 becomes 1.234 under HALF_DOWN and shows as "1,234"; quantidade later
        // turns the comma back into a point.
        Action controlActionP = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String peso = CapturaPesoBalanca.capturarPesoPDV(true).setScale(3, RoundingMode.HALF_DOWN).toString().replace(".", ",");
                if (FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()) {
                    txtQuantidadeFormatada.setText(peso);
                } else {
                    ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(peso);
                }
            }
        };
        // Registrar o InputMap e ActionMap
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeP, "VK_P");
        getRootPane().getActionMap().put("VK_P", controlActionP);

        // With auto resize off, the preferred widths below are kept as given and the table scrolls
        // sideways: 150+525+100+300 is 1075 pixels against an 850-pixel scroll pane.
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbProdutos.setRowHeight(25);

        //renderizadores das células
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        // Long and Object cells share the text renderer, while BigDecimal cells (the prices) use
        // the currency renderer.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        //set the model
        tbProdutos.setModel(tableModel);
        //ajustar tamanho das colunas
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(525);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(100);
        // Column 3 is the brand column; store mode narrows it to 150 pixels, otherwise it gets
        // 300.
        if (FormPrincipal.PARAMETRO_SISTEMA.getModoLoja()) {
            tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(150);
        } else {
            tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(300);
        }

        if (FormPrincipal.PARAMETRO_SISTEMA.getModoLoja()) {
            tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(150);
        }

        //exibir categorias da pesquisa se tiver cadastrada
        listarCategorias();
        // The mouse wheel anywhere over the root pane steps the spinner quantity, as does the
        // scroll pane listener added in initComponents.
        getRootPane().addMouseWheelListener(this::processaQuantidade);
        // Focus setup is deferred until the constructor has returned and the components exist;
        // getInstancia queues the same call again for a newly built dialog.
        SwingUtilities.invokeLater(FormPesquisaProduto::focoCampo);

    }

    /**
     * Clears both the singleton and janela before disposing, so the next getInstancia builds a
     * fresh dialog instead of returning the disposed one.
     */
    private void fecharJanela() {
        janela = null;
        formPesquisaProduto = null;
        dispose();
    }

    /**
     * Wheel up adds 1 and wheel down subtracts 1, starting from the spinner's model value: 5.0
     * goes to 6.0 or 4.0. A value at or above 1000 does not grow, and a value at or below 1 does
     * not shrink, though 1.5 can still drop to 0.5. Only the spinner changes, whichever quantity
     * widget is visible.
     */
    private void processaQuantidade(MouseWheelEvent e) throws NumberFormatException {
        String valor = txtQuantidade.getValue().toString();
        Double valorNumerico = new Double(valor);
        if (e.getWheelRotation() < 0) {

            if (valorNumerico < 1000) {
                valorNumerico += 1;
            }

            txtQuantidade.setValue(valorNumerico);
        } else {

            if (valorNumerico > 1) {
                valorNumerico -= 1;
            }

            txtQuantidade.setValue(valorNumerico);
        }
    }

    /**
     * Lazily creates the single dialog. After fecharJanela has nulled the field, the next call
     * constructs a new one and queues focoCampo.
     */
    public static FormPesquisaProduto getInstancia() {

        if (formPesquisaProduto == null) {
            formPesquisaProduto = new FormPesquisaProduto();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    focoCampo();
                }
            });
        }
        return formPesquisaProduto;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelPrincipal = new javax.swing.JPanel();
        panelCentral = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        lbObservacao = new javax.swing.JLabel();
        txtPesquisa = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        cbCategoria = new javax.swing.JComboBox<>();
        txtObsItem = new javax.swing.JTextField();
        txtPesquisaCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtQuantidadeFormatada = new javax.swing.JFormattedTextField();
        txtQuantidade = new javax.swing.JSpinner();
        jbCalculadora = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelTitulo = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        panelRodape = new javax.swing.JPanel();
        btConfirmar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();

        // The window has no decorations and ignores the close button. Closing goes through Esc,
        // CANCELAR or fechar, each of which calls fecharJanela.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        panelPrincipal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255), 2));
        panelPrincipal.setLayout(new java.awt.BorderLayout());

        panelCentral.setBackground(new java.awt.Color(255, 255, 255));
        panelCentral.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Open Sans", 0, 14)); // NOI18N
        jLabel1.setText("Descrição do produto");
        panelCentral.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 330, 370, 20));

        jLabel2.setFont(new java.awt.Font("Open Sans", 0, 14)); // NOI18N
        jLabel2.setText("Quantidade");
        panelCentral.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 330, 80, 20));

        lbObservacao.setFont(new java.awt.Font("Open Sans", 0, 14)); // NOI18N
        lbObservacao.setText("Atendente/Vendedor");
        panelCentral.add(lbObservacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 330, 140, 20));

        txtPesquisa.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisa.setFont(new java.awt.Font("Open Sans", 3, 24)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        panelCentral.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 350, 370, 25));

        jScrollPane1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        tbProdutos.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); // NOI18N
        // This model and its empty rows are replaced by tableModel later in the constructor.
        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tbProdutos);

        panelCentral.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 8, 850, 320));

        cbCategoria.setBackground(new java.awt.Color(255, 255, 204));
        cbCategoria.setFont(new java.awt.Font("Open Sans", 0, 16)); // NOI18N
        // These items are removed by listarCategorias when the constructor loads the real
        // categories.
        cbCategoria.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbCategoria.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbCategoriaKeyPressed(evt);
            }
        });
        panelCentral.add(cbCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 380, 595, 38));

        txtObsItem.setBackground(new java.awt.Color(255, 255, 204));
        txtObsItem.setFont(new java.awt.Font("Open Sans", 3, 16)); // NOI18N
        txtObsItem.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Being non-empty by default, this text is written to FormVendaTabela.garcomPedido on
        // confirm unless the operator clears it. When stock is checked, it is also skipped while
        // the gourmet PDV setting is on.
        txtObsItem.setText("NÃO INFORMADO");
        txtObsItem.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtObsItem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObsItemKeyPressed(evt);
            }
        });
        panelCentral.add(txtObsItem, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 350, 255, 25));

        txtPesquisaCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaCodigo.setFont(new java.awt.Font("Open Sans", 2, 14)); // NOI18N
        txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        panelCentral.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 350, 125, 25));

        jLabel4.setFont(new java.awt.Font("Open Sans", 0, 14)); // NOI18N
        jLabel4.setText("Código de barras");
        panelCentral.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 330, 120, 20));

        txtQuantidadeFormatada.setBackground(new java.awt.Color(255, 255, 204));
        txtQuantidadeFormatada.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeFormatada.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtQuantidadeFormatada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeFormatadaKeyPressed(evt);
            }
        });
        // The formatted quantity field and the spinner share the bounds 500,350,99,25; the
        // constructor hides one of them.
        panelCentral.add(txtQuantidadeFormatada, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 350, 99, 25));

        txtQuantidade.setFont(new java.awt.Font("Consolas", 1, 30)); // NOI18N
        txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidade.setOpaque(false);
        panelCentral.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 350, 99, 25));

        jbCalculadora.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 0), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102))));
        jbCalculadora.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        jbCalculadora.setText("TECLADO");
        jbCalculadora.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jbCalculadora.setMaximumSize(new java.awt.Dimension(52, 52));
        jbCalculadora.setMinimumSize(new java.awt.Dimension(52, 52));
        jbCalculadora.setPreferredSize(new java.awt.Dimension(52, 52));
        jbCalculadora.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbCalculadoraActionPerformed(evt);
            }
        });
        panelCentral.add(jbCalculadora, new org.netbeans.lib.awtextra.AbsoluteConstraints(605, 380, 250, 38));

        panelPrincipal.add(panelCentral, java.awt.BorderLayout.CENTER);

        panelTitulo.setBackground(new java.awt.Color(51, 153, 255));
        panelTitulo.setPreferredSize(new java.awt.Dimension(40, 40));
        panelTitulo.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Pesquisa de produtos para venda");
        panelTitulo.add(jLabel3, java.awt.BorderLayout.CENTER);

        panelPrincipal.add(panelTitulo, java.awt.BorderLayout.PAGE_START);

        panelRodape.setBackground(new java.awt.Color(255, 255, 255));
        panelRodape.setPreferredSize(new java.awt.Dimension(50, 50));

        btConfirmar.setBackground(new java.awt.Color(51, 153, 255));
        btConfirmar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btConfirmar.setForeground(new java.awt.Color(255, 255, 255));
        btConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_thumbs_up_36px.png"))); // NOI18N
        btConfirmar.setText("SELECIONAR");
        btConfirmar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btConfirmar.setPreferredSize(new java.awt.Dimension(400, 40));
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        panelRodape.add(btConfirmar);

        btCancelar.setBackground(new java.awt.Color(255, 102, 102));
        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btCancelar.setText("CANCELAR");
        btCancelar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btCancelar.setPreferredSize(new java.awt.Dimension(400, 40));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelRodape.add(btCancelar);

        panelPrincipal.add(panelRodape, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 868, 512);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the description field runs the description-or-code search into the table.
     */
    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * Enter on the category combo reruns the search with the current text and the chosen category.
     */
    private void cbCategoriaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbCategoriaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_cbCategoriaKeyPressed

    /**
     * Enter in the attendant field is the last step of the keyboard flow and confirms the selected
     * row.
     */
    private void txtObsItemKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtObsItemKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmarProduto();
        }
    }//GEN-LAST:event_txtObsItemKeyPressed

    /**
     * Enter in the barcode field searches by barcode and, when a product is found, goes straight
     * to the quantity field.
     */
    private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDadosCodigo();
        }
    }//GEN-LAST:event_txtPesquisaCodigoKeyPressed

    /**
     * Enter moves from the formatted quantity field to the attendant field and selects its text so
     * typing replaces it; the spinner's key listener in the constructor also moves to that field.
     */
    private void txtQuantidadeFormatadaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeFormatadaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtObsItem.grabFocus();
            txtObsItem.selectAll();
        }
    }//GEN-LAST:event_txtQuantidadeFormatadaKeyPressed

    private void jScrollPane1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        processaQuantidade(evt);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        confirmarProduto();
    }//GEN-LAST:event_btConfirmarActionPerformed

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        fecharJanela();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void jbCalculadoraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbCalculadoraActionPerformed

    }//GEN-LAST:event_jbCalculadoraActionPerformed

    /**
     * Returns false when no row is selected; otherwise it reads the selected row's entry from
     * tableModel and returns its weighed-product flag.
     */
    private boolean produtoSelecionadoPesavel() {
        if (tbProdutos.getSelectedRow() < 0) {
            return Boolean.FALSE;
        }
        ViewProdutoBuscarVenda produtoSelecionado = tableModel.getValue(tbProdutos.getSelectedRow());
        if (produtoSelecionado.getProdutoPesavel()) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Carrega as categorias de produto no combobox, com uma opção vazia no
     * início
     */
    private void listarCategorias() {

        // Item order is null first, meaning no category filter in listar, then each category from
        // findAll in the order returned.
        cbCategoria.removeAllItems();
        ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
        List<ProdutoCategoria> categorias = repositoryCategorias.findAll();
        //adicionar uma opção vazia que é o todos os itens
        cbCategoria.addItem(null);

        //Carregar as categorias de produto cadastrado no sistema
        categorias.stream().forEach((cat) -> {
            cbCategoria.addItem(cat);
        });
    }

    // Return a listing of products
    private List<ViewProdutoBuscarVenda> listar() {

        // Returns null only when the search throws, after logging, messaging and resetting focus.
        // A blank search text gives an empty list after a prompt, which setarDados then treats as
        // not found.
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();

        try {
            if (txtPesquisa.getText().trim().length() > 0) {

                ProdutoFiltroView filtro = new ProdutoFiltroView();

                // Only active products are searched.
                filtro.setAtivo(Boolean.TRUE);

                //se tiver uma descrição informada então buscar pela descrição
                if (verificaSeTemLetras()) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                        filtro.setDescricaoInicio(txtPesquisa.getText());
                    } else {
                        filtro.setDescricao(txtPesquisa.getText());
                    }
                } else {
                    //se tiver apenas números então busca tem o código do produto
                    filtro.setCodigo(txtPesquisa.getText());
                }

                ProdutoCategoria cat = (ProdutoCategoria) cbCategoria.getSelectedItem();

                // The null item at the head of the combo leaves the category filter unset, so all
                // categories are searched.
                if (Optional.ofNullable(cat).isPresent()) {
                    filtro.setCategoria(cat.getId());
                }
                // At most 100 rows come back per search.
                filtro.setLimite(100);

                list = repository.produtosPorDescricaoViewFiltro(filtro);
            } else {
                MensagemUtil.mensagemGrande("Informe a descrição do produto a ser pesquisado! :) ");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Erro ao pesquisar o produto!");
            list = null;
            focoCampo();

        }

        return list;
    }

    /**
     * Looks up one active product by barcode and returns a list of zero or one entries. A failure
     * is logged and focus is reset, with no message; the empty list then makes setarDadosCodigo
     * show the not-found alert.
     */
    private List<ViewProdutoBuscarVenda> listarPorCodigo() {

        List<ViewProdutoBuscarVenda> list = new LinkedList<>();

        try {
            if (txtPesquisaCodigo.getText().trim().length() > 0) {
                ViewProdutoBuscarVenda p = repository.buscarPorCodidoBarrasAtivoView(txtPesquisaCodigo.getText());

                if (p != null) {
                    list.add(p);
                }

            } else {
                MensagemUtil.mensagemGrande("Informe o código do produto a ser pesquisado! :) ");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            focoCampo();
        }

        return list;
    }

    /**
     * A null list means listar already reported the error and reset focus, so nothing more is
     * done. A non-empty list fills the table, focuses it and selects row 0, so Enter or a double
     * click acts on the first result at once.
     */
    public void setarDados() {

        List<ViewProdutoBuscarVenda> registros = listar();
        if (registros == null) {
            return;
        }
        if (!registros.isEmpty()) {
            //Seta a lista carregada no model da JTable
            tableModel.setData(registros);

            tbProdutos.requestFocus();

            tbProdutos.getSelectionModel().clearSelection();
            tbProdutos.getSelectionModel().setSelectionInterval(0, 0);

        } else {
            // The empty list is still set so that rows from an earlier search are cleared before
            // the not-found alert.
            tableModel.setData(registros);
            VendaProdutoNaoEncontradoPDV.alertar();
            focoCampo();
        }
    }

    /**
     * Unlike setarDados, a hit skips the table step and sends focus straight to the visible
     * quantity field with row 0 selected, so the Enter chain leads on to confirm. No null check is
     * needed, since listarPorCodigo always returns a list.
     */
    public void setarDadosCodigo() {

        List<ViewProdutoBuscarVenda> registros = listarPorCodigo();

        if (!registros.isEmpty()) {
            //Seta a lista carregada no model da JTable
            tableModel.setData(registros);
            tbProdutos.requestFocus();
            tbProdutos.getSelectionModel().clearSelection();
            tbProdutos.getSelectionModel().setSelectionInterval(0, 0);
            if (FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()) {
                txtQuantidadeFormatada.grabFocus();
                txtQuantidadeFormatada.selectAll();
            } else {
                txtQuantidade.grabFocus();
                ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().selectAll();
            }
        } else {
            tableModel.setData(registros);
            VendaProdutoNaoEncontradoPDV.alertar();
            focoCampo();
        }

    }

    /**
     * Returns true when the selection is empty, so callers negate it to test that a row is
     * selected.
     */
    private boolean produtoSelecionada() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * With no row selected this reruns the search instead of confirming. Otherwise it reloads the
     * full product by the code in column 0, applies the stock rule, fills an empty weight field
     * from the scale for weighed products, and passes the product with a positive quantity to
     * tela. Any exception is logged and messaged, then focoCampo runs.
     */
    private void confirmarProduto() {
        if (!produtoSelecionada()) {
            try {
                Produto p = new Produto();

                // Column 0 is the codigo column of the spec, used here as the key for
                // buscarPorCodidoBarras.
                String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString();
                valor.trim();

                p = repository.buscarPorCodidoBarras(valor);

                // When selling with zero stock is not allowed, stock must be strictly above zero;
                // stock of 0 or less shows the no-stock message and nothing is added.
                if (!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado()) {

                    if (p.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {
                        // In this branch the attendant text is stored only while the gourmet PDV
                        // setting is off.
                        if ((txtObsItem.getText().length() > 0) && !FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
                            FormVendaTabela.garcomPedido = txtObsItem.getText();
                        }

                        if (p.getProdutoPesavel()) {
                            String quantidadeCampo = null;
                            if (FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()) {
                                quantidadeCampo = txtQuantidadeFormatada.getText().trim();
                            } else {
                                quantidadeCampo = ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().getText().trim();
                            }
                            // A blank quantity field, which the table's Enter action leaves for
                            // weighed items, triggers a scale read. A reading of zero or less
                            // shows the failure message, but the flow continues, and quantidade
                            // then rejects a result that is not above zero.
                            if (quantidadeCampo.length() == 0) {
                                BigDecimal quantidadePeso = CapturaPesoBalanca.capturarPesoPDV(Boolean.TRUE);
                                if (quantidadePeso.compareTo(BigDecimal.ZERO) <= 0) {
                                    MensagemUtil.mensagemGrande("Falha de comunicação ou captura de peso da balança");
                                }

                                //calcular peso - descontar tara do produto
                                if (p.getTaraEmbalagem().compareTo(BigDecimal.ZERO) == 1) {
                                    quantidadePeso = quantidadePeso.subtract(p.getTaraEmbalagem());
                                }

                                if (FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()) {
                                    txtQuantidadeFormatada.setText(quantidadePeso.toString());
                                } else {
                                    ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(quantidadePeso.setScale(3, RoundingMode.HALF_DOWN).toString());
                                }
                            }
                        }

                        // The value is read back from the visible field, so a typed quantity and a
                        // scale reading go through the same parsing; zero or a parse failure skips
                        // adding.
                        BigDecimal quantidade = quantidade();
                        if (quantidade.compareTo(BigDecimal.ZERO) == 1) {

                            tela.informarProduto(p, quantidade());

                            //selecionar o registro na tabela
                            if (FormPrincipal.PARAMETRO_SISTEMA.getTabelaBuscaProdutosPDVComFocoNoRegistro()) {
                                tbProdutos.requestFocus(); //colocar o foco em cima do registro (ver tabela busca produto para venda)
                                tbProdutos.setRowSelectionInterval(tbProdutos.getSelectedRow(), tbProdutos.getSelectedRow());
                            } else {
                                focoCampo();
                            }
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
                    }

                } else {
                    // Here the attendant text is stored whenever it is non-empty, regardless of
                    // the gourmet setting.
                    if (txtObsItem.getText().length() > 0) {
                        FormVendaTabela.garcomPedido = txtObsItem.getText();
                    }

                    if (p.getProdutoPesavel()) {
                        String quantidadeCampo = null;
                        if (FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()) {
                            quantidadeCampo = txtQuantidadeFormatada.getText().trim();
                        } else {
                            quantidadeCampo = ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().getText().trim();
                        }
                        if (quantidadeCampo.length() == 0) {
                            BigDecimal quantidadePeso = CapturaPesoBalanca.capturarPesoPDV(Boolean.TRUE);

                            // A negative reading becomes 1 before the tare is taken off: -0.010
                            // becomes 1, and a tare of 0.050 then leaves 0.950. A reading of
                            // exactly zero stays zero, so the result drops below zero and
                            // quantidade rejects it.
                            if (quantidadePeso.compareTo(BigDecimal.ZERO) == -1) {
                                quantidadePeso = BigDecimal.ONE;
                            }

                            //calcular peso - descontar tara do produto
                            if (p.getTaraEmbalagem().compareTo(BigDecimal.ZERO) == 1) {
                                quantidadePeso = quantidadePeso.subtract(p.getTaraEmbalagem());
                            }

                            if (FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()) {
                                txtQuantidadeFormatada.setText(quantidadePeso.setScale(3, RoundingMode.HALF_DOWN).toString());
                            } else {
                                ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(quantidadePeso.setScale(3, RoundingMode.HALF_DOWN).toString());
                            }
                        }
                    }

                    BigDecimal quantidade = quantidade();
                    if (quantidade.compareTo(BigDecimal.ZERO) == 1) {

                        tela.informarProduto(p, quantidade());

                        //selecionar o registro na tabela
                        if (FormPrincipal.PARAMETRO_SISTEMA.getTabelaBuscaProdutosPDVComFocoNoRegistro()) {
                            tbProdutos.requestFocus(); //colocar o foco em cima do registro (ver tabela busca produto para venda)
                            tbProdutos.setRowSelectionInterval(tbProdutos.getSelectedRow(), tbProdutos.getSelectedRow());
                        } else {
                            focoCampo();
                        }
                    }
                }

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                MensagemUtil.mensagemGrande("Não foi possível adicionar o produto selecionado!");
                focoCampo();

            }
        } else {
            setarDados();
        }
    }

    /**
     * Parses the visible quantity field after turning the comma into a point and rounds to three
     * decimals with HALF_DOWN: "1,5" gives 1.500 and "0,0125" gives 0.012. Zero or less shows the
     * scale failure message and is returned as is. Text that does not parse, such as an empty
     * field, shows the invalid message and gives zero.
     */
    public static BigDecimal quantidade() {
        BigDecimal quantidade = BigDecimal.ZERO;

        try {

            if (FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()) {
                quantidade = new BigDecimal(txtQuantidadeFormatada.getText().replace(",", ".")).setScale(3, RoundingMode.HALF_DOWN);
            } else {
                quantidade = new BigDecimal(((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().getText().replace(",", ".")).setScale(3, RoundingMode.HALF_DOWN);
            }

            if (quantidade.compareTo(BigDecimal.ZERO) <= 0) {
                MensagemUtil.mensagemGrande("Falha de comunicação ou captura de peso da balança");
            }
            return quantidade;
        } catch (Exception e) {
            quantidade = BigDecimal.ZERO;
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Quantidade informada inválida!");
            return quantidade;
        } finally {
            // Because finally returns, this method never throws. Any exception yields zero after
            // the message, so callers do not use the value.
            return quantidade;
        }
    }

    /**
     * Resets both quantity widgets to 1 and clears both search fields, then focuses the barcode
     * field or the description field according to the parameter. Being static, it is reachable
     * from getInstancia and from method references, and it acts on the static widgets of the
     * latest dialog.
     */
    private static void focoCampo() {
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
        txtQuantidadeFormatada.setText("1");
        txtPesquisa.setText(null);
        txtPesquisaCodigo.setText(null);
        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaFocoCampoCodigo()) {
            txtPesquisaCodigo.grabFocus();
            txtPesquisaCodigo.selectAll();
        } else {
            txtPesquisa.grabFocus();
            txtPesquisa.selectAll();
        }
    }

    /**
     * Verifica se a string é composta por apenas números retorna true se ela
     * tiver pelo menos uma letra
     */
    public boolean verificaSeTemLetras() {
        String textoPesquisar;
        textoPesquisar = txtPesquisa.getText().trim().toUpperCase();
        if (VerificarConteudoString.inteiro(textoPesquisar)) {
            return Boolean.FALSE;
        } else {
            return Boolean.TRUE;
        }

    }

    /**
     * Same test as produtoSelecionada: true means no row is selected.
     */
    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Shows the prices of the selected row only when a row is selected and the table has rows.
     */
    private void exibirPrecoCusto() {
        if (!isProdutoSelecionado() && tableModel.getRowCount() > 0) {
            ViewProdutoBuscarVenda registro = tableModel.getValue(tbProdutos.getSelectedRow());
            ExibirPrecoVendaCustoProduto.exibir(registro);
        }

    }

    /**
     * Must be called before a product is confirmed; the given window receives each confirmed
     * product together with its quantity.
     */
    public void informarJanela(PesquisaProduto tela) {
        this.tela = tela;
    }

    /**
     * Public close that takes the same path as Esc, so it also clears the singleton.
     */
    public void fechar() {
        this.fecharJanela();
    }

    /**
     * These widgets are static, shared by every instance and reassigned by each run of
     * initComponents; the static quantidade and focoCampo read them directly.
     */
    public static javax.swing.JTable tbProdutos;
    public static javax.swing.JTextField txtObsItem;
    public static javax.swing.JTextField txtPesquisa;
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JSpinner txtQuantidade;
    private static javax.swing.JFormattedTextField txtQuantidadeFormatada;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btConfirmar;
    private javax.swing.JComboBox cbCategoria;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat jbCalculadora;
    private javax.swing.JLabel lbObservacao;
    private javax.swing.JPanel panelCentral;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelRodape;
    private javax.swing.JPanel panelTitulo;
    // End of variables declaration//GEN-END:variables
}
