/*
 * Lets a user search products by description, pick one, set a quantity and an optional
 * description, and collect the picks as VendaMaterialUsoConsumo items, which are then handed to
 * NFeNotaUsoConsumo and TransmiteNotaUsoConsumo to emit a fiscal note. Pressing Enter in the
 * search field loads matches into tbRegistros. Enter or a double click on a row loads that product
 * into the code and description fields. Enter through quantity and description, or the approve
 * button, then appends the item to registros and refreshes the second tab and the total label.
 * getInstancia keeps one shared dialog, and the four text fields are static, so every new instance
 * rebinds them; ESC clears the shared instance and disposes the dialog, so the next getInstancia
 * call builds a fresh dialog with an empty list.
 */
package com.galrinia.formulario.venda;

import com.galrinia.builder.nfe.NFeNotaUsoConsumo;
import com.galrinia.helpers.nfe.TransmiteNotaUsoConsumo;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.VendaMaterialUsoConsumo;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Search results and launched materials live in separate ObjectTableModels. produtoSelecionado
 * links the two: confirmarProduto sets it and lancarMaterial uses it and then clears it.
 */
public class FormMaterialUsoConsumoNFe extends JDialog{
    
    /**
     * Created in the constructor and used for two things: searching by description in listar and
     * loading the full Produto for the chosen code in confirmarProduto.
     */
    private final ProdutoRepository repository;
    private final AnnotationResolver resolver = new AnnotationResolver(ViewProdutoBuscarVenda.class);
    /**
     * The column spec is a list of property:header pairs. Column 1 holds codigo, which
     * confirmarProduto reads back by index, so reordering these columns changes the value that
     * gets looked up.
     */
    private final ObjectTableModel<ViewProdutoBuscarVenda> tableModel = new ObjectTableModel<>(resolver, "id:ID,codigo:Código,descricao:Descrição");
    
    private final AnnotationResolver resolverMatlancados = new AnnotationResolver(VendaMaterialUsoConsumo.class);
    /**
     * produto.codigo reads through the nested Produto of each launched item. The table shows
     * registros again after every setData call.
     */
    private final ObjectTableModel<VendaMaterialUsoConsumo> tableModelMatlancados = new ObjectTableModel<>(resolverMatlancados, "produto.codigo:Código,quantidade:Quantidade,descricao:Descrição");    
    /**
     * Shared instance returned by getInstancia. The ESC action resets it to null so that a
     * disposed dialog is not handed out again.
     */
    private static FormMaterialUsoConsumoNFe formMaterialUsoConsumoNFe;
    /**
     * Only ever assigned, and only to null, by the ESC action.
     */
    private JDialog janela;
    
    /**
     * Items launched so far. It is public and can be replaced through setarVenda, and it is the
     * only source for both the launched table and the total.
     */
    public List<VendaMaterialUsoConsumo> registros;
    
    /**
     * Product loaded by confirmarProduto. lancarMaterial refuses to launch while it is null and
     * sets it back to null after each launch, so a product has to be confirmed again before it can
     * be launched a second time.
     */
    private Produto produtoSelecionado;

    // Variables declaration - do not modify
    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JMenuItem menuItemRemover;
    private JTable tbMateriaisLancados;
    private JTable tbRegistros;
    /**
     * These four fields are static, so they belong to the class rather than to one dialog. Each
     * constructor call rebinds them in initComponents, which is how the static getInstancia can
     * reach txtPesquisa.
     */
    public static JTextField txtCodigo;
    public static JTextField txtDescricao;
    public static JTextField txtPesquisa;
    public static JTextField txtQuantidade;
    /**
     * Shows the formatted total written by calcular. It starts as 0,00 until the first calcular
     * call.
     */
    private JLabel txtTotalLancamentos;
    // End of variables declaration
    
    public FormMaterialUsoConsumoNFe() {
        // initComponents must run first, because everything below configures the tables and fields
        // it creates.
        initComponents();
        // Starts empty, so gerarNotaFiscal reports that there are no records until an item is
        // launched or setarVenda supplies a list.
        registros = new ArrayList<>();
        this.repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());        
        // configura a tecla ESC para fechar a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clearing the static instance before dispose makes the next getInstancia build a new
        // dialog instead of returning the disposed one. With DO_NOTHING_ON_CLOSE and no window
        // decoration, this key is the only path in this class that disposes the dialog.
        Action escapeAction = new AbstractAction() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formMaterialUsoConsumoNFe = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC work whichever child holds focus, including both tables
        // and the text fields.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Configura a tecla F5 para passa o foco para o campo de 
        // busca
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        
        // criação da ação
        Action f5Action = new AbstractAction() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                // selectAll lets the next typed text replace the previous search instead of being
                // added to it.
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        }; // fim action        
        // configura a operação da tecla pressionada
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        // With auto resize off, the preferred widths set below (125 + 200 + 800 = 1125 pixels) are
        // kept as they are. That is wider than the 920-pixel scroll pane, so a horizontal scroll
        // bar appears.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(30);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // Long and Object cells get the large-font renderer and BigDecimal cells get the currency
        // renderer. Which columns use which renderer depends on the column classes the
        // ObjectTableModel reports.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // setModel rebuilds the column model, so the widths have to be set after it; widths set
        // before this call would be discarded.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(125);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(800);
        // seta a tabela de materias lancados

        tbMateriaisLancados.setRowHeight(30);
        tbMateriaisLancados.setDefaultRenderer(Long.class, renderer);
        tbMateriaisLancados.setDefaultRenderer(Object.class, renderer);
        tbMateriaisLancados.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // This table keeps the default auto resize mode, so its preferred widths are adjusted to
        // fit the scroll pane instead of being kept as fixed sizes.
        tbMateriaisLancados.setModel(tableModelMatlancados);
        tbMateriaisLancados.getColumnModel().getColumn(0).setPreferredWidth(125);
        tbMateriaisLancados.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbMateriaisLancados.getColumnModel().getColumn(2).setPreferredWidth(800);    
        
        // Deferred to the event queue so that the focus request runs after construction has
        // finished.
        SwingUtilities.invokeLater(txtPesquisa::requestFocus);        
    }
    
    /**
     * Creates the shared dialog lazily and requests focus for the search field only when it is
     * first built. Later calls return the existing dialog and leave focus where it is.
     */
    public static FormMaterialUsoConsumoNFe getInstancia(){
        if (formMaterialUsoConsumoNFe == null) {

            formMaterialUsoConsumoNFe = new FormMaterialUsoConsumoNFe();
            SwingUtilities.invokeLater(txtPesquisa::requestFocus);
        } 
        return formMaterialUsoConsumoNFe;    
    }

    /**
     * Builds the widgets and wires the listeners. The placeholder DefaultTableModels set here are
     * replaced by the constructor's ObjectTableModels.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        menuItemRemover = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        txtPesquisa = new JTextField();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jButton1 = new JButton();
        jLabel1 = new JLabel();
        txtQuantidade = new JTextField();
        txtDescricao = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txtCodigo = new JTextField();
        jLabel4 = new JLabel();
        txtTotalLancamentos = new JLabel();
        jButton2 = new JButton();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tbMateriaisLancados = new JTable();

        menuItemRemover.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        menuItemRemover.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemover.setText("Excluir material");
        menuItemRemover.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemRemover);

        // Window close requests are ignored; closing goes through the ESC binding set in the
        // constructor.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de material de uso e consumo");
        jInternalFrame1.setVisible(true);

        jPanel1.setLayout(new AbsoluteLayout());

        txtPesquisa.setBackground(new Color(255, 255, 204));
        txtPesquisa.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtPesquisa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisa, new AbsoluteConstraints(5, 27, 920, 30));

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbRegistros.setFont(new Font("Tahoma Mono", 0, 24)); // NOI18N
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jPanel1.add(jScrollPane1, new AbsoluteConstraints(5, 56, 920, 360));

        jButton1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, new AbsoluteConstraints(840, 440, 90, 30));

        jLabel1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Filtro de busca de material (Informe o nome/descrição do item abaixo)");
        jPanel1.add(jLabel1, new AbsoluteConstraints(5, 7, 900, 20));

        txtQuantidade.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidade.setForeground(new Color(0, 0, 0));
        txtQuantidade.setText("1");
        txtQuantidade.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtQuantidade.setCaretColor(new Color(0, 0, 0));
        txtQuantidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jPanel1.add(txtQuantidade, new AbsoluteConstraints(180, 440, 130, 30));

        txtDescricao.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        txtDescricao.setForeground(new Color(0, 0, 0));
        txtDescricao.setBorder(BorderFactory.createLineBorder(new  Color(0, 0, 0)));
        txtDescricao.setCaretColor(new Color(0, 0, 0));
        txtDescricao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtDescricaoFocusGained(evt);
            }
        });
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtDescricao, new AbsoluteConstraints(310, 440, 530, 30));

        jLabel2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Descrição");
        jPanel1.add(jLabel2, new AbsoluteConstraints(310, 420, 610, 20));

        jLabel3.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText("Quantidade");
        jPanel1.add(jLabel3, new AbsoluteConstraints(180, 420, 70, 20));

        txtCodigo.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        txtCodigo.setForeground(new Color(0, 0, 0));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCodigo.setCaretColor(new Color(0, 0, 0));
        txtCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtCodigo, new AbsoluteConstraints(10, 440, 170, 30));

        jLabel4.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText("Código");
        jPanel1.add(jLabel4, new AbsoluteConstraints(10, 420, 170, 20));

        txtTotalLancamentos.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        txtTotalLancamentos.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalLancamentos.setText("0,00");
        jPanel1.add(txtTotalLancamentos, new AbsoluteConstraints(90, 480, 800, 35));

        jButton2.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jButton2.setText("Gerar Nota Fiscal de Uso e Consumo");
        jButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2, new AbsoluteConstraints(10, 520, 910, 30));

        jTabbedPane1.addTab("Lançamento", jPanel1);

        jPanel2.setLayout(new BorderLayout());

        jScrollPane2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbMateriaisLancados.setFont(new Font("Tahoma Mono", 0, 24)); // NOI18N
        tbMateriaisLancados.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // A right click on the launched table opens the popup, whose only item removes the
        // selected material.
        tbMateriaisLancados.setComponentPopupMenu(jPopupMenu1);
        tbMateriaisLancados.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbMateriaisLancadosMouseClicked(evt);
            }
        });
        tbMateriaisLancados.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbMateriaisLancadosKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(tbMateriaisLancados);

        jPanel2.add(jScrollPane2, BorderLayout.CENTER);

        jTabbedPane1.addTab("Materiais Lançados", jPanel2);

        jInternalFrame1.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        setBounds(0, 0, 946, 611);
    }// </editor-fold>                        
 
     private void txtPesquisaKeyPressed(KeyEvent evt) {                                       
         // Only Enter runs the search; other keys just edit the text.
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
             setarDados();
         }
    }                                      

    private void tbRegistrosMouseClicked(MouseEvent evt) {                                         
       // A single click only moves the selection; a double click confirms the row.
       if (evt.getClickCount() == 2) {
            confirmarProduto();
        }        
    }                                        

    private void tbRegistrosKeyPressed(KeyEvent evt) {                                       
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                confirmarProduto();
                break;
            // F5 is also bound at window level. This listener moves focus to the search field
            // without selecting its text.
            case KeyEvent.VK_F5:
                txtPesquisa.grabFocus();
                break;
        } // fim switch
    }                                      

    private void txtQuantidadeKeyPressed(KeyEvent evt) {                                         
        // Enter in the quantity field moves on only when a product code is filled in, so the
        // description step cannot be reached without a picked product.
        if (txtCodigo.getText().trim().length() > 0) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                txtDescricao.grabFocus();
                txtDescricao.selectAll();
            }
        }
    }                                        
    private void txtDescricaoFocusGained(FocusEvent evt) {                                         
        txtDescricao.selectAll();
    }                                        
    private void txtDescricaoKeyPressed(KeyEvent evt) {                                        
        
        // Launches only when a code is present, so pressing Enter on an empty form does not
        // trigger the "inform an item" message.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtCodigo.getText().trim().length() > 0) {
                lancarMaterial();
            }
        }
    }                                       

    private void txtCodigoKeyPressed(KeyEvent evt) {                                        
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        }
    }                                       

    /**
     * The button calls lancarMaterial directly, without the code check that the Enter path
     * applies; lancarMaterial still refuses when no product is loaded.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {                                         
        lancarMaterial();
    }                                        

    /**
     * Empty handlers; removal goes through the popup menu.
     */
    private void tbMateriaisLancadosMouseClicked(MouseEvent evt) {                                                 
    }                                                

    private void tbMateriaisLancadosKeyPressed(KeyEvent evt) {                                               
    }                                              

    private void menuItemRemoverActionPerformed(ActionEvent evt) {                                                
        removerMaterial();
    }                                                

    private void jButton2ActionPerformed(ActionEvent evt) {                                         
        gerarNotaFiscal();
    }                                        

    /**
     * Searches with the trimmed text, so a query like "  caneta " is sent as "caneta". An empty
     * search shows a message and returns the empty LinkedList. An exception is recorded by
     * ErroERPUtil, and the list is returned as it stood before the failing call.
     */
    private List<ViewProdutoBuscarVenda> listar(){    
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            if (this.txtPesquisa.getText().trim().length() > 0) {
                list =  this.repository.produtosPorDescricaoQualquerParteViewsSomenteProdutos(this.txtPesquisa.getText().trim());
            } else {
                MensagemUtil.mensagemGrande("Informe a descrição do item a ser pesquisado! :) ");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();            
            erroERPUtil.gravar(e); 
        }
        return list;
    }
      
    /**
     * Loads the results into tbRegistros and selects the first row, so Enter on the table confirms
     * the top match without a click. An empty search clears the table.
     */
    public void setarDados() {
        this.tableModel.setData(listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);                
    }

    public JTable getTbProdutos() {
        return tbRegistros;
    }

    public void setTbProdutos(JTable tbProdutos) {
        this.tbRegistros = tbProdutos;
    }

    public JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    public void setTxtPesquisa(JTextField txtPesquisa) {
        FormMaterialUsoConsumoNFe.txtPesquisa = txtPesquisa;
    }
    
    /**
     * Reads column 1 of the selected row (codigo, per the table model spec) and loads the full
     * Produto with it. It then fills the code and description fields and moves focus to quantity.
     * When the results table is empty, focus goes back to the search field instead. Any exception
     * is recorded by ErroERPUtil and stops the remaining steps.
     */
    private void confirmarProduto() {                                              
        try {
            if (this.tableModel.getRowCount() > 0) {
                // recupera o codido de barras do objeto selecionado
                Optional<String> valor = Optional.ofNullable(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 1).toString());
                if (valor.isPresent()) {
                    produtoSelecionado = repository.buscarPorCodidoBarras(valor.get());    
                    txtCodigo.setText(produtoSelecionado.getCodigo());
                    txtDescricao.setText(produtoSelecionado.getDescricao());
                    tbRegistros.requestFocus();
                    tbRegistros.getSelectionModel().clearSelection();
                    tbRegistros.getSelectionModel().setSelectionInterval(0, 0);                
                    // Focus ends on quantity with its text selected, so typing a number replaces
                    // the default 1.
                    txtQuantidade.grabFocus();
                    txtQuantidade.selectAll(); 
                } else {
                    produtoSelecionado = null;
                }                                
            } else {
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();            
            erroERPUtil.gravar(e);
        }
    }    
    
    /**
     * Builds one item from produtoSelecionado and the typed quantity. It uses the four-argument
     * constructor when a description was typed, stored upper-cased and trimmed so " caneta azul "
     * becomes "CANETA AZUL", and the three-argument constructor otherwise. After appending, it
     * refreshes the launched table and the total and clears the form, setting quantity back to 1.
     * Focus returns to the search field whether or not an item was added.
     */
    private void lancarMaterial(){
        if (produtoSelecionado != null) {
            VendaMaterialUsoConsumo material;
            if (txtDescricao.getText().trim().length() > 0) {
                material = new VendaMaterialUsoConsumo(null
                    , produtoSelecionado
                    , txtDescricao.getText().toUpperCase().trim()
                    , CampoUtil.retornaBigDecimalNFe(txtQuantidade.getText()));                
            } else {
                material = new VendaMaterialUsoConsumo(null
                    , produtoSelecionado
                    , CampoUtil.retornaBigDecimalNFe(txtQuantidade.getText()));                
            }            
            registros.add(material);
            // setData is called again on every change so the second tab reflects the list.
            tableModelMatlancados.setData(registros);
            calcular();
            produtoSelecionado = null;
            txtCodigo.setText(null);
            txtDescricao.setText(null);
            txtQuantidade.setText("1");
            MensagemUtil.mensagemGrande("Material adicionado com sucesso...");            
        } else {
            MensagemUtil.mensagemGrande("Informe um item para lançamento");
        }
        txtPesquisa.grabFocus();
        txtPesquisa.selectAll();        
    }
    
    /**
     * Stores the caller's list itself rather than a copy, so later launches and removals change
     * the caller's list directly. The total is recalculated at once.
     */
    public void setarVenda(List<VendaMaterialUsoConsumo> registros){
        this.registros = registros;
        tableModelMatlancados.setData(this.registros);
        calcular();
    }    
    
    /**
     * isProdutoSelecionado is true when nothing is selected, so the negated test continues only
     * when a row is chosen. List.remove drops the first element equal to the item read from that
     * row.
     */
    private void removerMaterial(){
        if (!isProdutoSelecionado()) {
            if (MensagemUtil.confirmacao("Excluir material lançado ?")) {
                VendaMaterialUsoConsumo item = tableModelMatlancados.getValue(tbMateriaisLancados.getSelectedRow());
                registros.remove(item);                
                tableModelMatlancados.setData(registros);
                calcular();
            }            
        } else {
            MensagemUtil.mensagemGrande("Selecione um material já lançado para poder remover.");
        }
    }
    
    /**
     * True when the launched table has no selected row.
     */
    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbMateriaisLancados.getSelectionModel();
        return selecao.isSelectionEmpty();
    }
    
    /**
     * Sums totalGeral over every item, starting from zero, so an empty list shows a zero total.
     * For example, items totalling 10.50 and 4.25 give 14.75 before CampoUtil formats the value.
     */
    private void calcular(){
        txtTotalLancamentos.setText("Total dos Itens " + CampoUtil.converteBigDecimal2StringMoedaReal(registros.stream()
                .map(VendaMaterialUsoConsumo::totalGeral)
                .reduce(BigDecimal.ZERO, BigDecimal::add)));
    }

    /**
     * A null list and an empty list are reported with separate messages. Only after the user
     * confirms are the items registered with the builder, the note assembled by montarNFe and
     * passed to the transmitter. registros is left as it is after emission, so the launched items
     * stay in the table.
     */
    private void gerarNotaFiscal() {
        // registros can be null only if a null list was passed to setarVenda or assigned to the
        // public field, since the constructor starts it as an empty list.
        if (registros != null) {
            if (registros.isEmpty()) {
                MensagemUtil.mensagemGrande("Não existe registros na data informada!");
            } else {
                // entra em contato com o gerador da nota fiscal. 
                if (MensagemUtil.confirmacao("Emitir Nota Fiscal de Uso e Consumo dos itens ?")) {                                        
                    NFeNotaUsoConsumo builder = new NFeNotaUsoConsumo();
                    builder.registraItens(registros);
                    NotaFiscal nota = builder.montarNFe();
                    TransmiteNotaUsoConsumo transmissor = new TransmiteNotaUsoConsumo(nota);
                    transmissor.emitir();                    
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Informe pelo menos um registro para gerar a nota fiscal de consumo");                        
        }
    }    
}
