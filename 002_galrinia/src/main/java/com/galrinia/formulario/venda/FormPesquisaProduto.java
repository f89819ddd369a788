/*
 * Shows an undecorated dialog where a point-of-sale operator searches active products by
 * description, code or barcode, picks one from a table, sets a quantity and an attendant text, and
 * passes the product and quantity to a registered PesquisaProduto receiver. Key handlers call
 * setarDados or setarDadosCodigo, which fetch rows through listar or listarPorCodigo and load them
 * into the ObjectTableModel. confirmarProduto then reloads the full Produto by its code, applies
 * the stock rules, reads the scale weight when needed and calls informarProduto. One instance is
 * kept in a static field by getInstancia and cleared by fechar, and the input widgets are static
 * so the static helpers focoCampo and quantidade can reach them. A system parameter chooses
 * between a formatted text field and a spinner for the quantity, and most quantity reads and
 * writes branch on it.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.CapturaPesoBalanca;
import com.galrinia.helpers.venda.VendaProdutoNaoEncontradoPDV;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltroView;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.VerificarConteudoString;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * Formulário para Pesquisa de Produto
 */
public class FormPesquisaProduto extends JDialog {

    /**
     * Receiver of the confirmed product and quantity, set by informarJanela and used only in
     * confirmarProduto. While it is null, confirming throws inside that method's try block, so the
     * error is logged through ErroERPUtil and nothing is handed on.
     */
    private PesquisaProduto tela;
    /**
     * Data access for the three lookups used here: the filtered view search, the barcode lookup of
     * one view row, and the barcode lookup of the full Produto done on confirm.
     */
    private ProdutoRepository repository;

    /**
     * Reads the annotations of ViewProdutoBuscarVenda so the table model can resolve the property
     * names listed in its column string.
     */
    private AnnotationResolver resolver = new AnnotationResolver(ViewProdutoBuscarVenda.class);

    /**
     * The column string maps view properties to headers in the order code, description, sale
     * price, brand and cost price. The column indexes 0 to 3 used for widths, and the code read
     * from column 0 in confirmarProduto, depend on this order.
     */
    private final ObjectTableModel<ViewProdutoBuscarVenda> tableModel;

    private List<ViewProdutoBuscarVenda> produtos = new LinkedList<>();
    
    /**
     * Shared instance returned by getInstancia. fechar resets it to null so that the next call
     * builds a fresh dialog.
     */
    private static FormPesquisaProduto formPesquisaProduto;
    private JDialog janela;
    

    /**
     * Builds the dialog, chooses which quantity widget is shown, configures the spinner and
     * installs the shortcuts: ESC closes, F5 resets the fields, F6 sets the quantity to 1, Ctrl+P
     * reads the scale, and Enter or a double-click on the table prepares the quantity. It then
     * sets the renderers and column widths and loads the categories. Parameters are read first
     * because almost every later step branches on them.
     */
    public FormPesquisaProduto() {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        tableModel = new ObjectTableModel<>(resolver, "codigo:Código,descricao:Descrição,precoVenda:R$ Venda,marcaNome:Marca,precoCusto");

        // Must run before any step below, since all of them touch widgets that this call creates.
        initComponents();

        // Both quantity widgets sit at the same absolute bounds (500, 350, 99, 25), so exactly one
        // of them is hidden to keep them from overlapping.
        if (FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()) {
            txtQuantidade.setVisible(Boolean.FALSE);
        }else{
            txtQuantidadeFormatada.setVisible(Boolean.FALSE);
        }
        repository = new ProdutoRepository();

        // Spinner range is 0 to 1000 with a step of 1, starting at 0.00.
        txtQuantidade.setModel(new SpinnerNumberModel(0.00, 0.00, 1000.00, 1.00));
        JSpinner.NumberEditor ne_spinnerVirgula = new JSpinner.NumberEditor(txtQuantidade, "0.00");
        // Brazilian symbols make the editor show a comma decimal, such as 2,50. quantidade later
        // turns commas back into dots before it parses the text.
        ne_spinnerVirgula.getFormat().setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
        ne_spinnerVirgula.getTextField().setBackground(new Color(255, 255, 204));
        txtQuantidade.setEditor(ne_spinnerVirgula);
        //buscar o campo quantidade
        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField()
                .addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        // Enter in the spinner text moves on to the attendant field, where a
                        // further Enter confirms the product.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER){
                            txtObsItem.requestFocus();                            
                        }
                    }
                });

        //ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // ESC goes through fechar, so the static instance is cleared as well as disposed.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets the binding fire whichever child currently has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
          //F5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 resets both quantity fields to 1, clears the searches and returns focus to the
        // configured search field.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                focoCampo();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        

        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) txtQuantidade.getEditor();
        JTextField textField = editor.getTextField();

        textField.addFocusListener(new FocusAdapter() {
            
            public void focusGained(FocusEvent e) {
                // Deferred so the selection runs after focus handling finishes. The first typed
                // key then replaces the whole value instead of being appended to it.
                SwingUtilities.invokeLater(() -> {
                    JTextField tf = (JTextField) e.getSource();
                    tf.selectAll(); // chama depois que o campo recebe foco
                });
            }
        });

     //F6
        KeyStroke escapeKeyStrokeF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        // F6 writes 1 into the spinner editor only; the formatted quantity field is not touched.
        Action escapeActionF6 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStrokeF6, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", escapeActionF6);

        // Enter is mapped to the same action key that the greater-than key has in the table's
        // ancestor map, and enterAction is then stored under that key below.
        InputMap im = tbProdutos.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        // Prepares the visible quantity field for the selected row. For a weighable product it
        // empties the field, and confirmarProduto treats an empty field as the cue to read the
        // scale. Otherwise it fills in 1, or "1,00" in the formatted field, then focuses and
        // selects the text.
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               
                    if (produtoSelecionadoPesavel()) {
                        if(FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()){ 
                            txtQuantidadeFormatada.setText(null);
                            txtQuantidadeFormatada.grabFocus();
                            txtQuantidadeFormatada.selectAll();
                            
                        }else{
                            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(null);
                            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().grabFocus();
                            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().selectAll();
                        }
                    } else {
                        if(FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()){ 
                              txtQuantidadeFormatada.setText("1,00");
                              txtQuantidadeFormatada.grabFocus();
                              txtQuantidadeFormatada.selectAll();
                        }else{
                            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
                            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().grabFocus();
                            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().selectAll();
                        }
                       
                    }        
            }
        };
        tbProdutos.getActionMap().put(im.get(enter), enterAction);

        // A double-click does the same as Enter, but it always works on the spinner editor,
        // whatever the quantity-field parameter says.
        tbProdutos.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    if (produtoSelecionadoPesavel()) {
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(null);
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().grabFocus();
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().selectAll();
                    } else {
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().grabFocus();
                        ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().selectAll();
                    }
                }
            }
        });

        //CTRL+P
        KeyStroke controlKeyStrokeP = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);
        Action controlActionP = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads the scale with this dialog as parent and rounds to three decimals with
                // HALF_DOWN, so a reading of 1.2345 becomes 1.234. The text then goes into
                // whichever quantity widget is visible.
                String peso = CapturaPesoBalanca.capturarPesoPDV(TRUE, FormPesquisaProduto.getInstancia()).setScale(3, RoundingMode.HALF_DOWN).toString();
                if (FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()) {
                    txtQuantidadeFormatada.setText(peso);
                } else {
                    ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(peso);
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeP, "VK_P");
        getRootPane().getActionMap().put("VK_P", controlActionP);
        
       

        // With auto-resize off, the preferred widths below are kept and the table scrolls sideways
        // when they exceed the viewport.
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutos.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        // Long columns and any other objects get the letter renderer, and BigDecimal prices get
        // the currency renderer.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Replaces the placeholder DefaultTableModel from initComponents. Widths are set after
        // this line because the column model is rebuilt from the new model.
        tbProdutos.setModel(tableModel);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(525);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(100);

        // Store mode gives the brand column 150 pixels; otherwise it gets 300.
        if (FormPrincipal.PARAMETRO_SISTEMA.getModoLoja()) {
            tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(150);
        } else {
            tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(300);
        }

        if (FormPrincipal.PARAMETRO_SISTEMA.getModoLoja()) {
            tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(150);
        } 

        // Replaces the placeholder combo items with a blank entry followed by the stored
        // categories.
        listarCategorias();
        // The mouse wheel anywhere on the root pane steps the spinner quantity.
        this.getRootPane().addMouseWheelListener(this::processaQuantidade);
        // Deferred so the search field takes focus after the dialog has finished building.
        SwingUtilities.invokeLater(FormPesquisaProduto::focoCampo);

    }

  /**
   * Clearing the static instance before dispose means a later getInstancia builds a new dialog
   * instead of returning this disposed one.
   */
  public void fechar(){
        janela = null;
        formPesquisaProduto = null;
        dispose();
  }

    /**
     * Works on the spinner value only. Rolling up (negative rotation) adds 1 while the value is
     * below 1000, and rolling down subtracts 1 only while it is above 1. For example, 3.0 goes up
     * to 4.0, 1.0 rolling down stays 1.0, and 1.5 rolling down becomes 0.5.
     */
    private void processaQuantidade(MouseWheelEvent e) throws NumberFormatException {
        String  valor = txtQuantidade.getValue().toString();
        Double valorNumerico = new Double(valor);
        if (e.getWheelRotation() < 0) {
            if (valorNumerico < 1000) {
                valorNumerico++;

            }
            txtQuantidade.setValue(valorNumerico);
        } else {
            if (valorNumerico > 1) {
                valorNumerico--;
            }

            txtQuantidade.setValue(valorNumerico);
        }

    }
    
    
    /**
     * Creates the dialog on first use and schedules focus on the search field only then. Later
     * calls return the same object until fechar clears it.
     */
    public static FormPesquisaProduto getInstancia() {
        if (formPesquisaProduto == null) {
            formPesquisaProduto = new FormPesquisaProduto();
            SwingUtilities.invokeLater(FormPesquisaProduto::focoCampo);
        } 
        
        return formPesquisaProduto;
    }

    /**
     * Builds the fixed layout: a title bar with a close button, absolute-positioned inputs over
     * the result table, and a footer with the confirm and cancel buttons. The dialog is
     * undecorated, not resizable and 868 by 512 pixels.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelPrincipal = new JPanel();
        panelCentral = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        lbObservacao = new JLabel();
        txtPesquisa = new JTextField();
        jScrollPane1 = new JScrollPane();
        tbProdutos = new JTable();
        cbCategoria = new JComboBox<>();
        txtObsItem = new JTextField();
        txtPesquisaCodigo = new JTextField();
        jLabel4 = new JLabel();
        txtQuantidadeFormatada = new JFormattedTextField();
        txtQuantidade = new JSpinner();
        panelTitulo = new JPanel();
        jLabel3 = new JLabel();
        btFechar2 = new JButton();
        panelRodape = new JPanel();
        btConfirmar = new JButton();
        btCancelar = new JButton();

        // The window close button does nothing, so closing only happens through fechar via ESC,
        // cancel or the title close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        panelPrincipal.setBorder(BorderFactory.createLineBorder(new Color(255, 204, 0), 2));
        panelPrincipal.setLayout(new BorderLayout());

        panelCentral.setBackground(new Color(255, 255, 255));
        panelCentral.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        jLabel1.setText("Descrição do produto");
        panelCentral.add(jLabel1, new AbsoluteConstraints(130, 330, 370, 20));

        jLabel2.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        jLabel2.setText("Quantidade");
        panelCentral.add(jLabel2, new AbsoluteConstraints(510, 330, 80, 20));

        lbObservacao.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        lbObservacao.setText("Atendente/Vendedor");
        panelCentral.add(lbObservacao, new AbsoluteConstraints(610, 330, 140, 20));

        txtPesquisa.setBackground(new Color(255, 255, 204));
        txtPesquisa.setFont(new Font("Open Sans", 3, 24)); // NOI18N
        txtPesquisa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        panelCentral.add(txtPesquisa, new AbsoluteConstraints(130, 350, 370, 25));

        jScrollPane1.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane1MouseWheelMoved(evt);
            }
        });

        tbProdutos.setFont(new Font("Tahoma Mono", 0, 24)); // NOI18N
        // Placeholder model with no columns, replaced in the constructor by tableModel.
        tbProdutos.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tbProdutos);

        panelCentral.add(jScrollPane1, new AbsoluteConstraints(4, 8, 850, 320));

        cbCategoria.setBackground(new Color(255, 255, 204));
        cbCategoria.setFont(new Font("Open Sans", 0, 16)); // NOI18N
        // Placeholder items, removed by listarCategorias when the constructor runs.
        cbCategoria.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbCategoria.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cbCategoriaKeyPressed(evt);
            }
        });
        panelCentral.add(cbCategoria, new AbsoluteConstraints(5, 380, 850, 38));

        txtObsItem.setBackground(new Color(255, 255, 204));
        txtObsItem.setFont(new Font("Open Sans", 3, 16)); // NOI18N
        txtObsItem.setHorizontalAlignment(SwingConstants.CENTER);
        // Default attendant text. It is not empty, so confirmarProduto copies it to
        // FormVendaTabela.garcomPedido unless the operator clears it.
        txtObsItem.setText("NÃO INFORMADO");
        txtObsItem.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtObsItem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtObsItemKeyPressed(evt);
            }
        });
        panelCentral.add(txtObsItem, new AbsoluteConstraints(600, 350, 255, 25));

        txtPesquisaCodigo.setBackground(new Color(255, 255, 204));
        txtPesquisaCodigo.setFont(new Font("Open Sans", 2, 14)); // NOI18N
        txtPesquisaCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        panelCentral.add(txtPesquisaCodigo, new AbsoluteConstraints(5, 350, 125, 25));

        jLabel4.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        jLabel4.setText("Código de barras");
        panelCentral.add(jLabel4, new AbsoluteConstraints(5, 330, 120, 20));

        txtQuantidadeFormatada.setBackground(new Color(255, 255, 204));
        txtQuantidadeFormatada.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtQuantidadeFormatada.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        txtQuantidadeFormatada.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeFormatadaKeyPressed(evt);
            }
        });
        panelCentral.add(txtQuantidadeFormatada, new AbsoluteConstraints(500, 350, 99, 25));

        txtQuantidade.setFont(new Font("Consolas", 1, 30)); // NOI18N
        txtQuantidade.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtQuantidade.setOpaque(false);
        // Same bounds as txtQuantidadeFormatada; the constructor hides one of the two.
        panelCentral.add(txtQuantidade, new AbsoluteConstraints(500, 350, 99, 25));

        panelPrincipal.add(panelCentral, BorderLayout.CENTER);

        panelTitulo.setBackground(new Color(255, 204, 0));
        panelTitulo.setPreferredSize(new Dimension(40, 40));
        panelTitulo.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Pesquisa de produtos para venda");
        panelTitulo.add(jLabel3, BorderLayout.CENTER);

        btFechar2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new Dimension(50, 50));
        btFechar2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        panelTitulo.add(btFechar2, BorderLayout.EAST);

        panelPrincipal.add(panelTitulo, BorderLayout.PAGE_START);

        panelRodape.setBackground(new Color(255, 255, 255));
        panelRodape.setPreferredSize(new Dimension(50, 50));

        btConfirmar.setBackground(new Color(51, 51, 51));
        btConfirmar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btConfirmar.setForeground(new Color(255, 255, 255));
        btConfirmar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_thumbs_up_36px.png"))); // NOI18N
        btConfirmar.setText("SELECIONAR");
        btConfirmar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btConfirmar.setPreferredSize(new Dimension(400, 40));
        // Confirmation is tied to the mouse listener; the action listener below has an empty
        // handler, so a keyboard press of the button does not confirm.
        btConfirmar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btConfirmarMouseClicked(evt);
            }
        });
        btConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        panelRodape.add(btConfirmar);

        btCancelar.setBackground(new Color(255, 102, 102));
        btCancelar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btCancelar.setForeground(new Color(255, 255, 255));
        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btCancelar.setText("CANCELAR");
        btCancelar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btCancelar.setPreferredSize(new Dimension(400, 40));
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelRodape.add(btCancelar);

        panelPrincipal.add(panelRodape, BorderLayout.PAGE_END);

        getContentPane().add(panelPrincipal, BorderLayout.CENTER);

        setBounds(0, 0, 868, 512);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the description field runs the filtered search.
     */
    private void txtPesquisaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * Enter on the category combo reruns the search with the current description text and the
     * chosen category.
     */
    private void cbCategoriaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_cbCategoriaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_cbCategoriaKeyPressed

    /**
     * Enter in the attendant field is the final step of the keyboard flow and confirms the
     * selected product.
     */
    private void txtObsItemKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtObsItemKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmarProduto();
        }
    }//GEN-LAST:event_txtObsItemKeyPressed

    /**
     * Enter in the barcode field looks up a single product by barcode.
     */
    private void txtPesquisaCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDadosCodigo();

        }
    }//GEN-LAST:event_txtPesquisaCodigoKeyPressed

    /**
     * Enter in the formatted quantity field moves on to the attendant field with its text
     * selected, so typing replaces it.
     */
    private void txtQuantidadeFormatadaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeFormatadaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtObsItem.grabFocus(); //observação
            txtObsItem.selectAll();
        }
    }//GEN-LAST:event_txtQuantidadeFormatadaKeyPressed

    private void jScrollPane1MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane1MouseWheelMoved
        processaQuantidade(evt);
    }//GEN-LAST:event_jScrollPane1MouseWheelMoved

    private void btConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
    }//GEN-LAST:event_btConfirmarActionPerformed

    private void btCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btCancelarActionPerformed

    /**
     * Only a single left click confirms.
     */
    private void btConfirmarMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btConfirmarMouseClicked
        if (evt.getClickCount() == 1 && evt.getButton() == MouseEvent.BUTTON1) {
            confirmarProduto();
        }
    }//GEN-LAST:event_btConfirmarMouseClicked

    private void btFechar2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar2ActionPerformed

    /**
     * Reads the product in the selected row and returns its weighable flag, so a row must be
     * selected before this is called.
     */
    private boolean produtoSelecionadoPesavel() {
        ViewProdutoBuscarVenda produtoSelecionado = tableModel.getValue(tbProdutos.getSelectedRow());
        if (produtoSelecionado.getProdutoPesavel()) {
            return TRUE;
        } else {
            return FALSE;
        }
    }

    /**
     * The first item is null, which stands for no category filter: listar adds a category to the
     * filter only when the selection is not null.
     */
    private void listarCategorias() {
        cbCategoria.removeAllItems();
        ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
        List<ProdutoCategoria> categorias = repositoryCategorias.findAll();
        cbCategoria.addItem(null);
        categorias.stream().forEach(cat -> cbCategoria.addItem(cat));
    }

    /**
     * Returns up to 100 active products that match the search text, or an empty list. Text that is
     * not an integer is searched by description, starts-with or general depending on a parameter,
     * so "COCA 2L" is a description search while "7891" is a code search. Empty text shows a
     * message and returns an empty list. Any exception is logged, the fields are reset and the
     * list gathered so far is returned.
     */
    private List<ViewProdutoBuscarVenda> listar() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            if (txtPesquisa.getText().trim().length() > 0) {
                ProdutoFiltroView filtro = new ProdutoFiltroView();
                filtro.setAtivo(Boolean.TRUE);
                
                if (verificaSeTemLetras()) {
                    if(FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()){
                        filtro.setDescricaoInicio(txtPesquisa.getText());
                    }else{
                        filtro.setDescricao(txtPesquisa.getText());
                    }
                    
                } else {
                    filtro.setCodigo(txtPesquisa.getText());
                }
                ProdutoCategoria cat = (ProdutoCategoria) cbCategoria.getSelectedItem();
                // Adds the category to the filter only when a category other than the blank first
                // entry is selected.
                if (Optional.ofNullable(cat).isPresent()) {
                    filtro.setCategoria(cat.getId());
                }
                filtro.setLimite(100);
                list = repository.produtosPorDescricaoViewFiltro(filtro);
            } else {
                MensagemUtil.mensagemGrande("Informe a descrição do produto a ser pesquisado! :) ");
            }
 
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            focoCampo();
        }
        return list;
    }

    /**
     * Returns a list with at most one product, the active one found for the typed barcode. Empty
     * input shows a message, and errors are logged and reset the fields, the same as in listar.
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
     * Loads the results and selects the first row, so Enter and confirm have a selection to work
     * on. When nothing is found, the empty list is still set to clear the old rows, then the alert
     * plays and the fields are reset.
     */
    public void setarDados() {
        List<ViewProdutoBuscarVenda> registros = listar();
        if (!registros.isEmpty()) {
            tableModel.setData(registros);
            tbProdutos.requestFocus();
            tbProdutos.getSelectionModel().clearSelection();
            // Selects row 0 so produtoSelecionadoPesavel and confirmarProduto have a row to read.
            tbProdutos.getSelectionModel().setSelectionInterval(0, 0);
        } else {
            tableModel.setData(registros);
            VendaProdutoNaoEncontradoPDV.alertar();
            focoCampo();
        }
    }

    /**
     * Same as setarDados, but because a barcode identifies one product, focus goes straight to the
     * visible quantity field with its text selected.
     */
    public void setarDadosCodigo() {
        List<ViewProdutoBuscarVenda> registros = listarPorCodigo();
        if (!registros.isEmpty()) {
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
     * Returns true when no row is selected; confirmarProduto negates the result, so it goes on
     * only when a row is selected.
     */
    private boolean produtoSelecionada() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Confirms the selected row: it reloads the full Produto by the code in column 0 and applies
     * the stock rule. For weighable products with an empty quantity it reads the scale, then
     * passes the product and a quantity above zero to tela. Without a selection it reruns the
     * description search instead. The button and table are disabled during the work and re-enabled
     * at the end; the catch block swallows errors, so that always happens.
     */
    private void confirmarProduto() {
        btConfirmar.setEnabled(false);
        if (!produtoSelecionada()) {
            try {
                Produto p = new Produto();
                // Column 0 holds the product code, as set by the table model column order.
                String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString();
                tbProdutos.setEnabled(false);
                valor.trim();
                p = repository.buscarPorCodidoBarras(valor);

                // Stock is checked only when selling at zero stock is off and the type is SIMPLES.
                // With the parameter on, or with any other type, this first branch runs without
                // looking at stock.
                if (FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado() || !ETipoProduto.SIMPLES.equals(p.getTipoProduto())) {
                    // Non-empty attendant text is stored in the static
                    // FormVendaTabela.garcomPedido before the product is sent.
                    if (txtObsItem.getText().length() > 0    ) {
                        FormVendaTabela.garcomPedido = txtObsItem.getText();
                    }

                    // An empty quantity field on a weighable product triggers a scale read. Here a
                    // negative reading becomes 1, so -0.2 is written as 1.000, while a zero
                    // reading is kept and then fails the check below.
                    if (p.getProdutoPesavel()) {
                        String quantidadeCampo = null;
                        if(FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()){
                            quantidadeCampo = txtQuantidadeFormatada.getText().trim();
                        }else{
                             quantidadeCampo = ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().getText().trim();
                        }
                        if (quantidadeCampo.length() == 0) {
                            BigDecimal quantidadePeso = CapturaPesoBalanca.capturarPesoPDV(TRUE);
                            if (quantidadePeso.compareTo(BigDecimal.ZERO) == -1) {
                                quantidadePeso = BigDecimal.ONE;
                            }
                            if(FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()){
                                txtQuantidadeFormatada.setText(quantidadePeso.setScale(3, RoundingMode.HALF_DOWN).toString());
                            } else{
                            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(
                                    quantidadePeso.setScale(3, RoundingMode.HALF_DOWN).toString()
                            );
                            }
                        }
                    }
                    // Only a quantity above zero is sent. quantidade is called again for the
                    // handoff and reads the same text, so it yields the same value.
                    BigDecimal quantidade = quantidade();
                    if ((quantidade.compareTo(BigDecimal.ZERO)) == 1) {
                        tela.informarProduto(p, quantidade());
                        // With this parameter on, focus stays on the same row so the product can
                        // be added again quickly; otherwise the fields are reset for a new search.
                        if (FormPrincipal.PARAMETRO_SISTEMA.getTabelaBuscaProdutosPDVComFocoNoRegistro()) {
                            tbProdutos.requestFocus();
                            tbProdutos.setRowSelectionInterval(tbProdutos.getSelectedRow(), tbProdutos.getSelectedRow());
                        }else{
                            focoCampo();
                        }
                    }
                }else{
                     // SIMPLES products under the stock rule need stock above zero, or the
                     // operator gets the no-stock message.
                     if (p.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0 ) {
                          // In this branch the attendant text is stored only when gourmet sale
                          // mode is off.
                          if (txtObsItem.getText().length() > 0 && !FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
                        FormVendaTabela.garcomPedido = txtObsItem.getText();
                    }

                    if (p.getProdutoPesavel()) {
                        String quantidadeCampo = null;
                        if(FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()){
                            quantidadeCampo = txtQuantidadeFormatada.getText().trim();
                        }else{
                             quantidadeCampo = ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().getText().trim();
                        }
                        if (quantidadeCampo.length() == 0) {
                            BigDecimal quantidadePeso = CapturaPesoBalanca.capturarPesoPDV(TRUE);
                            // A reading of zero or less shows the scale message but is still
                            // written to the field. quantidade then rejects it, so nothing is
                            // sent.
                            if (quantidadePeso.compareTo(BigDecimal.ZERO) <= 0) {
                                MensagemUtil.mensagemGrande("Falha de comunicação ou captura de peso da balança");
                            }
                            if(FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()){
                                // The formatted field gets the reading without rescaling;
                                // quantidade rescales it to three places when it reads it.
                                txtQuantidadeFormatada.setText(quantidadePeso.toString());
                            } else{
                            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText(
                                    quantidadePeso.setScale(3, RoundingMode.HALF_DOWN).toString()
                            );
                            }
                        }
                    }
                    BigDecimal quantidade = quantidade();
                    if ((quantidade.compareTo(BigDecimal.ZERO)) == 1) {
                        tela.informarProduto(p, quantidade());
                        if (FormPrincipal.PARAMETRO_SISTEMA.getTabelaBuscaProdutosPDVComFocoNoRegistro()) {
                            tbProdutos.requestFocus();
                            tbProdutos.setRowSelectionInterval(tbProdutos.getSelectedRow(), tbProdutos.getSelectedRow());
                        }else{
                            focoCampo();                        
                        }
                    } 
                     }else{
                            MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
                     }

                }
                
               
            } catch (Exception e) {
                // Any failure, including a product not found or tela not set, is logged and the
                // fields are reset.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                focoCampo();
            }

        } else {

            // With no selected row, confirming reruns the search with the current description
            // text.
            setarDados();
        }

        // Runs after the try and catch, so the controls come back after every path, including a
        // failure.
        btConfirmar.setEnabled(true);
        tbProdutos.setEnabled(true);
    }

    /**
     * Parses the visible quantity widget after changing commas to dots and rounding to three
     * places with HALF_DOWN, so "1,5" gives 1.500 and "0,1235" gives 0.123. A value of zero or
     * less shows the scale message but is still returned. Unparseable text, such as an empty
     * field, logs the error and yields 1. Because the finally block returns the local variable,
     * that variable's value is what the caller gets on every path.
     */
    public static BigDecimal quantidade() {
        BigDecimal quantidade = BigDecimal.ZERO;
        try {
            if(FormPrincipal.PARAMETRO_SISTEMA.getPerifericoBalancaCampoQuantidadeFormatada()){ 
               quantidade =  new BigDecimal(txtQuantidadeFormatada.getText().replace(",", ".")).setScale(3, RoundingMode.HALF_DOWN);
            }else{
            quantidade = new BigDecimal(((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().getText().replace(",", ".")).setScale(3, RoundingMode.HALF_DOWN);
            }
            if (quantidade.compareTo(BigDecimal.ZERO) <= 0) {
                MensagemUtil.mensagemGrande("Falha de comunicação ou captura de peso da balança");
            }
            return quantidade;
        } catch (NumberFormatException e) {
            quantidade = BigDecimal.ONE;
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return quantidade;
        } finally {
            return quantidade;
        }
    }

    /**
     * Static so other static code can call it on the shared widgets. It sets both quantity widgets
     * to 1, clears both search fields and focuses the barcode or the description field according
     * to a parameter. It is called after a product is added, after an empty search, after errors,
     * on F5 and when the dialog opens.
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
     * Returns true when the trimmed, upper-cased search text is not an integer according to
     * VerificarConteudoString.inteiro. listar uses this to choose a description search over a code
     * search.
     */
    public boolean verificaSeTemLetras() {
        if (!VerificarConteudoString.inteiro(txtPesquisa.getText().trim().toUpperCase())) {
            return TRUE;
        }
        return FALSE;
    }

    /**
     * Returns true when no row is selected, the same test as produtoSelecionada.
     */
    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Registers the receiver for confirmed products; it must be called before the first confirm
     * for a product to reach anyone.
     */
    public void informarJanela(PesquisaProduto tela) {
        this.tela = tela;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btCancelar;
    private JButton btConfirmar;
    private JButton btFechar2;
    /**
     * Holds a null first entry followed by ProdutoCategoria objects, and listar casts the selected
     * item to ProdutoCategoria.
     */
    private JComboBox cbCategoria;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JLabel lbObservacao;
    private JPanel panelCentral;
    private JPanel panelPrincipal;
    private JPanel panelRodape;
    private JPanel panelTitulo;
    /**
     * These widgets are static, so every new dialog overwrites them in initComponents and the
     * static helpers always act on the most recently built one.
     */
    public static JTable tbProdutos;
    public static JTextField txtObsItem;
    public static JTextField txtPesquisa;
    public static JTextField txtPesquisaCodigo;
    public static JSpinner txtQuantidade;
    /**
     * Shown instead of the spinner when the formatted quantity parameter is on. Its text is parsed
     * by quantidade, with a comma or a dot as the decimal separator.
     */
    private static JFormattedTextField txtQuantidadeFormatada;
    // End of variables declaration//GEN-END:variables
}
