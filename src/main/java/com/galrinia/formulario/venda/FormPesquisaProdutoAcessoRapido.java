/*
 * Shows a quick-order window with 24 fixed rows. Each row lists a quick-access product's
 * description, price and an editable quantity, and any quantity other than "0" is passed to the
 * pre-sale form. On construction, ProdutoRepository.produtosAcessoRapido supplies the products,
 * montarListaProdutos numbers them from 1 in list order, and preencherFormulario shows only the
 * rows whose number matches a product. Enter walks the quantity fields row by row, F4 or the left
 * button opens the customer form, and F5 or the right button runs lancarPedido, which reads each
 * row back through retornaQuantidade and hands it to VendaBuscarProdutoPreVenda.buscar.
 * getInstancia caches one instance in a static field and both close methods clear it, so the next
 * open rebuilds the rows from the repository.
 */
package com.galrinia.formulario.venda;

import com.galrinia.dto.ProdutoSequencia;
import com.galrinia.helpers.venda.VendaBuscarProdutoPreVenda;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Extends JDialog directly. initComponents makes it undecorated, so the visible heading comes from
 * the inner JInternalFrame. The close paths in this class are Escape, the window-closing listener
 * and a launched order.
 */
public class FormPesquisaProdutoAcessoRapido extends javax.swing.JDialog {

    /**
     * Set by montarListaProdutos to the number of products the repository returned. That number
     * can be larger than the 24 rows the layout can show.
     */
    private int quantidade = 0;
    /**
     * Public, and reset to null by both close methods. lancarPedido passes FormPreVenda's own
     * vendaOperacao to buscar, not this field.
     */
    public Venda vendaOperacao;
    /**
     * Holds the customer dialog obtained from FormCadastraClienteVendaSimples.getInstancia by the
     * F4 binding or the left button. Both close methods set it back to null, so this form keeps no
     * reference to that dialog once it is gone.
     */
    private JDialog janela;
    /**
     * The cached instance handed out by getInstancia. While it is null, the next getInstancia call
     * runs the constructor again, which queries the repository and rebuilds every row.
     */
    private static FormPesquisaProdutoAcessoRapido formPesquisaProdutoAcessoRapido;
    /**
     * Products paired with their 1-based row number. The constructor fills it once through
     * montarListaProdutos, and preencherFormulario and lancarPedido read it. Both match a product
     * to its row by that stored number, not by its position in the list.
     */
    private List<ProdutoSequencia> produtos = new ArrayList<>();
    /**
     * Assigned in the constructor before montarListaProdutos runs, because that method queries it.
     * Any change to the constructor order must keep that sequence.
     */
    private ProdutoRepository repository;

    /**
     * Builds the components, binds the keyboard shortcuts and close handling, then loads and
     * displays the products. All of this runs on the calling thread as part of new.
     */
    public FormPesquisaProdutoAcessoRapido() {
        // Must come first. The key bindings below attach to the root pane's maps, and
        // preencherFormulario writes into the row components; those components exist only after
        // this call.
        initComponents();
        repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        /*
        ************************************************************************
        * INICIO - EVENTOS DE TECLADOS
        */
        //EVENTO TECLA ESC E FECHAR JANELA
        //ESCP para fechar janela
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape leads to the same confirmation as the window-closing listener, so both ways of
        // closing ask before the typed quantities are discarded.
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharJanela();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the binding fire wherever focus sits in the dialog,
        // including inside a quantity field, so the shortcut works while typing. The string key
        // links this input-map entry to the action-map entry on the next line, so the two must
        // stay identical.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //TECLA F4 para abrir formulário de cadastro de cliente
        final KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        // F4 fetches the customer form's cached instance and opens it through ChamarDialog with
        // true. The left button makes the same call in jButton2ActionPerformed, so keep the two in
        // step when changing either.
        final Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormCadastraClienteVendaSimples.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        };
        // The false passed to getKeyStroke above binds the key press rather than its release, so
        // F4 acts as soon as the key goes down. The same holds for Escape and F5.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "VK_F4");
        getRootPane().getActionMap().put("VK_F4", f4Action);

        //TECLA F5 para lançar o pedido
        final KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 goes straight to lancarPedido, which still asks for confirmation first. A stray press
        // therefore sends nothing to the pre-sale form unless the user also answers yes.
        final Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                lancarPedido();
            }
        };
        // Each shortcut is registered under its own action-map name. Reusing a name that is
        // already in the action map would replace the earlier shortcut's action.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);

        /*
        * FIM - EVENTOS DE TECLADOS
        ************************************************************************
        */
        addWindowListener(new WindowAdapter() {
            // Needed because initComponents sets DO_NOTHING_ON_CLOSE, so a close request from the
            // window system does nothing by itself. This listener turns that request into the same
            // confirmed close as Escape, and the window stays open if the user declines.
            @Override
            public void windowClosing(WindowEvent e) {
                fecharJanela();
            }
        });

        //INICIO - método inicializar
        ProcessandoRotina.exibir();
        // ProcessandoRotina.exibir and fechar bracket the repository query and the row filling.
        // montarListaProdutos must finish before preencherFormulario, which only reads the list
        // that montarListaProdutos builds.
        montarListaProdutos();
        // With an empty repository result this still runs and leaves all 24 rows hidden, so the
        // dialog shows only the buttons over the background image.
        preencherFormulario();
        // Reached only if the two calls above return normally. No try/finally surrounds them, so
        // an exception from the repository or from filling the rows skips this call.
        ProcessandoRotina.fechar();
        //FIM - método inicializar
    }

    /**
     * Only a yes answer clears the state and disposes the dialog; any other answer leaves the form
     * open with its typed quantities. Clearing formPesquisaProdutoAcessoRapido makes the next getInstancia
     * rebuild the form. Unlike fecharJanelaSemPerguntar, this leaves produtos in place, because
     * getInstancia no longer hands out this instance once the static reference is gone.
     */
    private void fecharJanela() {
        // mensagemConfirmacao returns an int that is compared with JOptionPane.YES_OPTION. Any
        // other returned value is treated as no, and the method then does nothing.
        int acao = MensagemUtil.mensagemConfirmacao("Fechar janela de pedidos ?");
        if (acao == JOptionPane.YES_OPTION) {
            vendaOperacao = null;
            janela = null;
            formPesquisaProdutoAcessoRapido = null;
            dispose();
        }
    }

    /**
     * Closes without a prompt; lancarPedido calls it after its own confirmation. Besides the
     * fields fecharJanela clears, it swaps produtos for a new empty list, so this instance holds
     * no products once the order has been handed over.
     */
    private void fecharJanelaSemPerguntar() {
        this.produtos = new ArrayList<>();
        vendaOperacao = null;
        janela = null;
        formPesquisaProdutoAcessoRapido = null;
        dispose();
    }

    /**
     * Builds the cached dialog lazily. The first call, or the first call after either close
     * method, runs the constructor and therefore the repository query. Later calls return the same
     * object, with any quantities already typed still in place.
     */
    public static FormPesquisaProdutoAcessoRapido getInstancia() {
        if (formPesquisaProdutoAcessoRapido == null) {
            formPesquisaProdutoAcessoRapido = new FormPesquisaProdutoAcessoRapido();
        }
        return formPesquisaProdutoAcessoRapido;
    }


    /**
     * Builds the fixed layout: an inner JInternalFrame holding jPanel1 with AbsoluteLayout, 24
     * product rows stacked 24 pixels apart from y=0, two buttons at y=580 and a background image
     * label. Each row is a 650-wide, 25-high panel: the description label sits at x=10 (369 wide),
     * the price label at x=380 (120 wide) and the quantity field at x=500 (150 wide). The texts
     * set here are placeholders that preencherFormulario overwrites for rows with a product; the
     * other rows end up hidden.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // All components are created before any is configured. The focus and key handlers wired
        // below refer to other rows' fields, so those fields must already exist when events start
        // arriving.
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        panelProduto1 = new javax.swing.JPanel();
        txtPrecoProduto1 = new javax.swing.JLabel();
        txtQuantidadeProduto1 = new javax.swing.JTextField();
        txtProduto1 = new javax.swing.JLabel();
        panelProduto2 = new javax.swing.JPanel();
        txtPrecoProduto2 = new javax.swing.JLabel();
        txtQuantidadeProduto2 = new javax.swing.JTextField();
        txtProduto2 = new javax.swing.JLabel();
        panelProduto3 = new javax.swing.JPanel();
        txtPrecoProduto3 = new javax.swing.JLabel();
        txtQuantidadeProduto3 = new javax.swing.JTextField();
        txtProduto3 = new javax.swing.JLabel();
        panelProduto4 = new javax.swing.JPanel();
        txtPrecoProduto4 = new javax.swing.JLabel();
        txtQuantidadeProduto4 = new javax.swing.JTextField();
        txtProduto4 = new javax.swing.JLabel();
        panelProduto5 = new javax.swing.JPanel();
        txtPrecoProduto5 = new javax.swing.JLabel();
        txtQuantidadeProduto5 = new javax.swing.JTextField();
        txtProduto5 = new javax.swing.JLabel();
        panelProduto6 = new javax.swing.JPanel();
        txtPrecoProduto6 = new javax.swing.JLabel();
        txtQuantidadeProduto6 = new javax.swing.JTextField();
        txtProduto6 = new javax.swing.JLabel();
        panelProduto7 = new javax.swing.JPanel();
        txtPrecoProduto7 = new javax.swing.JLabel();
        txtQuantidadeProduto7 = new javax.swing.JTextField();
        txtProduto7 = new javax.swing.JLabel();
        panelProduto8 = new javax.swing.JPanel();
        txtPrecoProduto8 = new javax.swing.JLabel();
        txtQuantidadeProduto8 = new javax.swing.JTextField();
        txtProduto8 = new javax.swing.JLabel();
        panelProduto9 = new javax.swing.JPanel();
        txtPrecoProduto9 = new javax.swing.JLabel();
        txtQuantidadeProduto9 = new javax.swing.JTextField();
        txtProduto9 = new javax.swing.JLabel();
        panelProduto10 = new javax.swing.JPanel();
        txtPrecoProduto10 = new javax.swing.JLabel();
        txtQuantidadeProduto10 = new javax.swing.JTextField();
        txtProduto10 = new javax.swing.JLabel();
        panelProduto11 = new javax.swing.JPanel();
        txtPrecoProduto11 = new javax.swing.JLabel();
        txtQuantidadeProduto11 = new javax.swing.JTextField();
        txtProduto11 = new javax.swing.JLabel();
        panelProduto12 = new javax.swing.JPanel();
        txtPrecoProduto12 = new javax.swing.JLabel();
        txtQuantidadeProduto12 = new javax.swing.JTextField();
        txtProduto12 = new javax.swing.JLabel();
        panelProduto13 = new javax.swing.JPanel();
        txtPrecoProduto13 = new javax.swing.JLabel();
        txtQuantidadeProduto13 = new javax.swing.JTextField();
        txtProduto13 = new javax.swing.JLabel();
        panelProduto14 = new javax.swing.JPanel();
        txtPrecoProduto14 = new javax.swing.JLabel();
        txtQuantidadeProduto14 = new javax.swing.JTextField();
        txtProduto14 = new javax.swing.JLabel();
        panelProduto15 = new javax.swing.JPanel();
        txtPrecoProduto15 = new javax.swing.JLabel();
        txtQuantidadeProduto15 = new javax.swing.JTextField();
        txtProduto15 = new javax.swing.JLabel();
        panelProduto16 = new javax.swing.JPanel();
        txtPrecoProduto16 = new javax.swing.JLabel();
        txtQuantidadeProduto16 = new javax.swing.JTextField();
        txtProduto16 = new javax.swing.JLabel();
        panelProduto17 = new javax.swing.JPanel();
        txtPrecoProduto17 = new javax.swing.JLabel();
        txtQuantidadeProduto17 = new javax.swing.JTextField();
        txtProduto17 = new javax.swing.JLabel();
        panelProduto18 = new javax.swing.JPanel();
        txtPrecoProduto18 = new javax.swing.JLabel();
        txtQuantidadeProduto18 = new javax.swing.JTextField();
        txtProduto18 = new javax.swing.JLabel();
        panelProduto19 = new javax.swing.JPanel();
        txtPrecoProduto19 = new javax.swing.JLabel();
        txtQuantidadeProduto19 = new javax.swing.JTextField();
        txtProduto19 = new javax.swing.JLabel();
        panelProduto20 = new javax.swing.JPanel();
        txtPrecoProduto20 = new javax.swing.JLabel();
        txtQuantidadeProduto20 = new javax.swing.JTextField();
        txtProduto20 = new javax.swing.JLabel();
        panelProduto21 = new javax.swing.JPanel();
        txtPrecoProduto21 = new javax.swing.JLabel();
        txtQuantidadeProduto21 = new javax.swing.JTextField();
        txtProduto21 = new javax.swing.JLabel();
        panelProduto22 = new javax.swing.JPanel();
        txtPrecoProduto22 = new javax.swing.JLabel();
        txtQuantidadeProduto22 = new javax.swing.JTextField();
        txtProduto22 = new javax.swing.JLabel();
        panelProduto23 = new javax.swing.JPanel();
        txtPrecoProduto23 = new javax.swing.JLabel();
        txtQuantidadeProduto23 = new javax.swing.JTextField();
        txtProduto23 = new javax.swing.JLabel();
        panelProduto24 = new javax.swing.JPanel();
        txtPrecoProduto24 = new javax.swing.JLabel();
        txtQuantidadeProduto24 = new javax.swing.JTextField();
        txtProduto24 = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        // DO_NOTHING_ON_CLOSE leaves closing to the windowClosing listener added in the
        // constructor, which asks before disposing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // With setUndecorated(true) on the next line, no native title bar displays this title. The
        // heading the user sees is the internal frame's title set below.
        setTitle("OBSERVAÇÃO DA VENDA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Lançamento de pedido rápido");
        // A size of 660x700 leaves room for the 650-wide panel. The rows end at y=552+25=577 and
        // the buttons at y=580+55=635, both inside the 700-pixel height.
        jInternalFrame1.setPreferredSize(new java.awt.Dimension(660, 700));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints. A -1 width or height takes the child's preferred size instead,
        // which is how each row panel gets its 25-pixel height.
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Row 1 sets the pattern that rows 2 to 24 repeat: a white panel with a black line border,
        // sized 650x25.
        panelProduto1.setBackground(new java.awt.Color(255, 255, 255));
        // A 1-pixel black line border around each row panel and quantity field draws the grid
        // lines between rows. No other separator is drawn.
        panelProduto1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto1.setForeground(new java.awt.Color(15, 120, 227));
        panelProduto1.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto1.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The price label starts at x=380, just past the description label, which spans x=10 to
        // x=378 (10+369). The two labels therefore never overlap, and a long description is cut at
        // that edge rather than covering the price.
        txtPrecoProduto1.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto1.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto1.setText("R$ 0,00");
        panelProduto1.add(txtPrecoProduto1, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        // The quantity field covers the last 150 pixels of the row, x=500 to x=650, which is
        // exactly where the 650-wide panel ends.
        txtQuantidadeProduto1.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto1.setForeground(new java.awt.Color(0, 0, 0));
        // The field starts at "0", the exact text lancarPedido treats as no quantity.
        // preencherFormulario writes "0" again whenever it shows the row.
        txtQuantidadeProduto1.setText("0");
        txtQuantidadeProduto1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto1.setCaretColor(new java.awt.Color(0, 0, 0));
        // Each row's focus and key listeners delegate to per-row handlers. Gaining focus selects
        // the whole text, and Enter jumps to the next row's field.
        txtQuantidadeProduto1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto1FocusGained(evt);
            }
        });
        // Listens on keyPressed, where getKeyCode carries VK_ENTER. A keyTyped handler would
        // receive a character rather than a key code, so the comparison in the handler would not
        // match.
        txtQuantidadeProduto1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto1KeyPressed(evt);
            }
        });
        panelProduto1.add(txtQuantidadeProduto1, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto1.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto1.setForeground(new java.awt.Color(0, 51, 204));
        // The row number is only a placeholder. preencherFormulario replaces it with the product
        // description, and rows without a product are hidden, so the number is not seen at run
        // time.
        txtProduto1.setText("1");
        panelProduto1.add(txtProduto1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 1 sits at y=0, and each later row is placed 24 pixels lower, one less than the row
        // height of 25. Adjacent borders therefore overlap into a single line. Row n lands at y =
        // 24 × (n − 1); for example, row 10 is at 216.
        jPanel1.add(panelProduto1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 650, -1));

        panelProduto2.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto2.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto2.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto2.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto2.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto2.setText("R$ 0,00");
        panelProduto2.add(txtPrecoProduto2, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto2.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto2.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto2.setText("0");
        txtQuantidadeProduto2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto2.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto2FocusGained(evt);
            }
        });
        txtQuantidadeProduto2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto2KeyPressed(evt);
            }
        });
        panelProduto2.add(txtQuantidadeProduto2, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto2.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto2.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto2.setText("2");
        panelProduto2.add(txtProduto2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 2 at y=24, one 24-pixel step below row 1.
        jPanel1.add(panelProduto2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 24, 650, -1));

        panelProduto3.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto3.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto3.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto3.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto3.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto3.setText("R$ 0,00");
        panelProduto3.add(txtPrecoProduto3, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto3.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto3.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto3.setText("0");
        txtQuantidadeProduto3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto3.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto3FocusGained(evt);
            }
        });
        txtQuantidadeProduto3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto3KeyPressed(evt);
            }
        });
        panelProduto3.add(txtQuantidadeProduto3, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto3.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto3.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto3.setText("3");
        panelProduto3.add(txtProduto3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 3 at y=48 (24 × 2). Any change to the row height must also change this step, or rows
        // will overlap or leave gaps.
        jPanel1.add(panelProduto3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 48, 650, -1));

        panelProduto4.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto4.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto4.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto4.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto4.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto4.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto4.setText("R$ 0,00");
        panelProduto4.add(txtPrecoProduto4, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto4.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto4.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto4.setText("0");
        txtQuantidadeProduto4.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto4.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto4.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto4FocusGained(evt);
            }
        });
        txtQuantidadeProduto4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto4KeyPressed(evt);
            }
        });
        panelProduto4.add(txtQuantidadeProduto4, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto4.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto4.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto4.setText("4");
        panelProduto4.add(txtProduto4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 4 at y=72 (24 × 3).
        jPanel1.add(panelProduto4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 72, 650, -1));

        panelProduto5.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto5.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto5.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto5.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto5.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto5.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto5.setText("R$ 0,00");
        panelProduto5.add(txtPrecoProduto5, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto5.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto5.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto5.setText("0");
        txtQuantidadeProduto5.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto5.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto5.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto5FocusGained(evt);
            }
        });
        txtQuantidadeProduto5.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto5KeyPressed(evt);
            }
        });
        panelProduto5.add(txtQuantidadeProduto5, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto5.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto5.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto5.setText("5");
        panelProduto5.add(txtProduto5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 5 at y=96 (24 × 4).
        jPanel1.add(panelProduto5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 96, 650, -1));

        panelProduto6.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto6.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto6.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto6.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto6.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto6.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto6.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto6.setText("R$ 0,00");
        panelProduto6.add(txtPrecoProduto6, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto6.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto6.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto6.setText("0");
        txtQuantidadeProduto6.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto6.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto6.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto6FocusGained(evt);
            }
        });
        txtQuantidadeProduto6.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto6KeyPressed(evt);
            }
        });
        panelProduto6.add(txtQuantidadeProduto6, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto6.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto6.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto6.setText("6");
        panelProduto6.add(txtProduto6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 6 at y=120 (24 × 5). Hidden rows keep their place, so a visible row never moves up
        // to fill a gap above it.
        jPanel1.add(panelProduto6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 650, -1));

        panelProduto7.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto7.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto7.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto7.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto7.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto7.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto7.setText("R$ 0,00");
        panelProduto7.add(txtPrecoProduto7, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto7.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto7.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto7.setText("0");
        txtQuantidadeProduto7.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto7.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto7.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto7FocusGained(evt);
            }
        });
        txtQuantidadeProduto7.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto7KeyPressed(evt);
            }
        });
        panelProduto7.add(txtQuantidadeProduto7, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto7.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto7.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto7.setText("7");
        panelProduto7.add(txtProduto7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 7 at y=144 (24 × 6).
        jPanel1.add(panelProduto7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 144, 650, -1));

        panelProduto8.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto8.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto8.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto8.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto8.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto8.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto8.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto8.setText("R$ 0,00");
        panelProduto8.add(txtPrecoProduto8, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto8.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto8.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto8.setText("0");
        txtQuantidadeProduto8.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto8.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto8.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto8FocusGained(evt);
            }
        });
        txtQuantidadeProduto8.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto8KeyPressed(evt);
            }
        });
        panelProduto8.add(txtQuantidadeProduto8, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto8.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto8.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto8.setText("8");
        panelProduto8.add(txtProduto8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 8 at y=168 (24 × 7).
        jPanel1.add(panelProduto8, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 168, 650, -1));

        panelProduto9.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto9.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto9.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto9.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto9.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto9.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto9.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto9.setText("R$ 0,00");
        panelProduto9.add(txtPrecoProduto9, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto9.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto9.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto9.setText("0");
        txtQuantidadeProduto9.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto9.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto9.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto9FocusGained(evt);
            }
        });
        txtQuantidadeProduto9.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto9KeyPressed(evt);
            }
        });
        panelProduto9.add(txtQuantidadeProduto9, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto9.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto9.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto9.setText("9");
        panelProduto9.add(txtProduto9, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 9 at y=192 (24 × 8).
        jPanel1.add(panelProduto9, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 192, 650, -1));

        panelProduto10.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto10.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto10.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto10.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto10.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto10.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto10.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto10.setText("R$ 0,00");
        panelProduto10.add(txtPrecoProduto10, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto10.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto10.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto10.setText("0");
        txtQuantidadeProduto10.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto10.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto10.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto10FocusGained(evt);
            }
        });
        txtQuantidadeProduto10.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto10KeyPressed(evt);
            }
        });
        panelProduto10.add(txtQuantidadeProduto10, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto10.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto10.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto10.setText("10");
        panelProduto10.add(txtProduto10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 10 at y=216 (24 × 9), matching the worked example for row 1's placement.
        jPanel1.add(panelProduto10, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 216, 650, -1));

        panelProduto11.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto11.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto11.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto11.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto11.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto11.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto11.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto11.setText("R$ 0,00");
        panelProduto11.add(txtPrecoProduto11, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto11.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto11.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto11.setText("0");
        txtQuantidadeProduto11.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto11.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto11.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto11FocusGained(evt);
            }
        });
        txtQuantidadeProduto11.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto11KeyPressed(evt);
            }
        });
        panelProduto11.add(txtQuantidadeProduto11, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto11.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto11.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto11.setText("11");
        panelProduto11.add(txtProduto11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 11 at y=240 (24 × 10).
        jPanel1.add(panelProduto11, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 650, -1));

        panelProduto12.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto12.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto12.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto12.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto12.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto12.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto12.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto12.setText("R$ 0,00");
        panelProduto12.add(txtPrecoProduto12, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto12.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto12.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto12.setText("0");
        txtQuantidadeProduto12.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto12.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto12.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto12FocusGained(evt);
            }
        });
        txtQuantidadeProduto12.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto12KeyPressed(evt);
            }
        });
        panelProduto12.add(txtQuantidadeProduto12, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto12.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto12.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto12.setText("12");
        panelProduto12.add(txtProduto12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 12 at y=264 (24 × 11).
        jPanel1.add(panelProduto12, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 264, 650, -1));

        panelProduto13.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto13.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto13.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto13.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto13.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto13.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto13.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto13.setText("R$ 0,00");
        panelProduto13.add(txtPrecoProduto13, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto13.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto13.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto13.setText("0");
        txtQuantidadeProduto13.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto13.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto13.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto13FocusGained(evt);
            }
        });
        txtQuantidadeProduto13.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto13KeyPressed(evt);
            }
        });
        panelProduto13.add(txtQuantidadeProduto13, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto13.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto13.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto13.setText("13");
        panelProduto13.add(txtProduto13, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 13 at y=288 (24 × 12).
        jPanel1.add(panelProduto13, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 288, 650, -1));

        panelProduto14.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto14.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto14.setMinimumSize(new java.awt.Dimension(650, 25));
        panelProduto14.setPreferredSize(new java.awt.Dimension(650, 25));
        panelProduto14.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto14.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto14.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto14.setText("R$ 0,00");
        panelProduto14.add(txtPrecoProduto14, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto14.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto14.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto14.setText("0");
        txtQuantidadeProduto14.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto14.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto14.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto14FocusGained(evt);
            }
        });
        txtQuantidadeProduto14.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto14KeyPressed(evt);
            }
        });
        panelProduto14.add(txtQuantidadeProduto14, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto14.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto14.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto14.setText("14");
        panelProduto14.add(txtProduto14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 14 at y=312 (24 × 13), the last row that sets explicit minimum and preferred sizes.
        jPanel1.add(panelProduto14, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 312, 650, -1));

        // Rows 15 to 24 do not set the minimum and preferred sizes that rows 1 to 14 set. Their
        // height comes from the -1 in jPanel1's constraints, which takes the preferred size that
        // the row's own AbsoluteLayout computes from its 25-pixel-tall children.
        panelProduto15.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto15.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto15.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto15.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto15.setForeground(new java.awt.Color(153, 0, 0));
        // Rows 15 to 24 show "R$ 5,00" instead of the "R$ 0,00" used by rows 1 to 14, but this has
        // no effect at run time. A shown row gets its price from preencherFormulario, and a row
        // without a product is hidden.
        txtPrecoProduto15.setText("R$ 5,00");
        panelProduto15.add(txtPrecoProduto15, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto15.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto15.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto15.setText("0");
        txtQuantidadeProduto15.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto15.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto15.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto15FocusGained(evt);
            }
        });
        txtQuantidadeProduto15.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto15KeyPressed(evt);
            }
        });
        panelProduto15.add(txtQuantidadeProduto15, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto15.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto15.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto15.setText("15");
        panelProduto15.add(txtProduto15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 15 at y=336 (24 × 14).
        jPanel1.add(panelProduto15, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 336, 650, -1));

        panelProduto16.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto16.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto16.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto16.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto16.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto16.setText("R$ 5,00");
        panelProduto16.add(txtPrecoProduto16, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto16.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto16.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto16.setText("0");
        txtQuantidadeProduto16.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto16.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto16.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto16FocusGained(evt);
            }
        });
        txtQuantidadeProduto16.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto16KeyPressed(evt);
            }
        });
        panelProduto16.add(txtQuantidadeProduto16, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto16.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto16.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto16.setText("16");
        panelProduto16.add(txtProduto16, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 16 at y=360 (24 × 15).
        jPanel1.add(panelProduto16, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 360, 650, -1));

        panelProduto17.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto17.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto17.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto17.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto17.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto17.setText("R$ 5,00");
        panelProduto17.add(txtPrecoProduto17, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto17.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto17.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto17.setText("0");
        txtQuantidadeProduto17.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto17.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto17.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto17FocusGained(evt);
            }
        });
        txtQuantidadeProduto17.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto17KeyPressed(evt);
            }
        });
        panelProduto17.add(txtQuantidadeProduto17, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto17.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto17.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto17.setText("17");
        panelProduto17.add(txtProduto17, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        jPanel1.add(panelProduto17, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 384, 650, -1));

        panelProduto18.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto18.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto18.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto18.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto18.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto18.setText("R$ 5,00");
        panelProduto18.add(txtPrecoProduto18, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto18.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto18.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto18.setText("0");
        txtQuantidadeProduto18.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto18.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto18.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto18FocusGained(evt);
            }
        });
        txtQuantidadeProduto18.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto18KeyPressed(evt);
            }
        });
        panelProduto18.add(txtQuantidadeProduto18, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto18.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto18.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto18.setText("18");
        panelProduto18.add(txtProduto18, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 18 at y=408 (24 × 17).
        jPanel1.add(panelProduto18, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 408, 650, -1));

        panelProduto19.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto19.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto19.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto19.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto19.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto19.setText("R$ 5,00");
        panelProduto19.add(txtPrecoProduto19, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto19.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto19.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto19.setText("0");
        txtQuantidadeProduto19.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto19.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto19.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto19FocusGained(evt);
            }
        });
        txtQuantidadeProduto19.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto19KeyPressed(evt);
            }
        });
        panelProduto19.add(txtQuantidadeProduto19, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto19.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto19.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto19.setText("19");
        panelProduto19.add(txtProduto19, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        jPanel1.add(panelProduto19, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 432, 650, -1));

        panelProduto20.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto20.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto20.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto20.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto20.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto20.setText("R$ 5,00");
        panelProduto20.add(txtPrecoProduto20, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto20.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto20.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto20.setText("0");
        txtQuantidadeProduto20.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto20.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto20.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto20FocusGained(evt);
            }
        });
        txtQuantidadeProduto20.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto20KeyPressed(evt);
            }
        });
        panelProduto20.add(txtQuantidadeProduto20, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto20.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto20.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto20.setText("20");
        panelProduto20.add(txtProduto20, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 20 at y=456 (24 × 19).
        jPanel1.add(panelProduto20, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 456, 650, -1));

        panelProduto21.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto21.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto21.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto21.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto21.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto21.setText("R$ 5,00");
        panelProduto21.add(txtPrecoProduto21, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto21.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto21.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto21.setText("0");
        txtQuantidadeProduto21.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto21.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto21.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto21FocusGained(evt);
            }
        });
        txtQuantidadeProduto21.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto21KeyPressed(evt);
            }
        });
        panelProduto21.add(txtQuantidadeProduto21, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto21.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto21.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto21.setText("21");
        panelProduto21.add(txtProduto21, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        jPanel1.add(panelProduto21, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 480, 650, -1));

        panelProduto22.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto22.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto22.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto22.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto22.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto22.setText("R$ 5,00");
        panelProduto22.add(txtPrecoProduto22, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto22.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto22.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto22.setText("0");
        txtQuantidadeProduto22.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto22.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto22.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto22FocusGained(evt);
            }
        });
        txtQuantidadeProduto22.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto22KeyPressed(evt);
            }
        });
        panelProduto22.add(txtQuantidadeProduto22, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto22.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto22.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto22.setText("22");
        panelProduto22.add(txtProduto22, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 22 at y=504 (24 × 21).
        jPanel1.add(panelProduto22, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 504, 650, -1));

        panelProduto23.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto23.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto23.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto23.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto23.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto23.setText("R$ 5,00");
        panelProduto23.add(txtPrecoProduto23, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto23.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto23.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto23.setText("0");
        txtQuantidadeProduto23.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto23.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto23.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto23FocusGained(evt);
            }
        });
        txtQuantidadeProduto23.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto23KeyPressed(evt);
            }
        });
        panelProduto23.add(txtQuantidadeProduto23, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto23.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto23.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto23.setText("23");
        panelProduto23.add(txtProduto23, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 23 at y=528 (24 × 22).
        jPanel1.add(panelProduto23, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 528, 650, -1));

        panelProduto24.setBackground(new java.awt.Color(255, 255, 255));
        panelProduto24.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelProduto24.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPrecoProduto24.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtPrecoProduto24.setForeground(new java.awt.Color(153, 0, 0));
        txtPrecoProduto24.setText("R$ 5,00");
        panelProduto24.add(txtPrecoProduto24, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 120, 25));

        txtQuantidadeProduto24.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidadeProduto24.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto24.setText("0");
        txtQuantidadeProduto24.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeProduto24.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeProduto24.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeProduto24FocusGained(evt);
            }
        });
        txtQuantidadeProduto24.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProduto24KeyPressed(evt);
            }
        });
        panelProduto24.add(txtQuantidadeProduto24, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 0, 150, 25));

        txtProduto24.setFont(new java.awt.Font("Source Sans Pro", 0, 24)); // NOI18N
        txtProduto24.setForeground(new java.awt.Color(0, 51, 204));
        txtProduto24.setText("24");
        panelProduto24.add(txtProduto24, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 369, 25));

        // Row 24, the last, sits at y=552 (24 × 23) and ends at 577, leaving a 3-pixel gap above
        // the buttons at y=580.
        jPanel1.add(panelProduto24, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 552, 650, -1));

        // Both buttons draw only their text, with border painting and content-area fill turned
        // off, so the background image shows behind them. The yellow text is their only visual
        // cue.
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 22)); // NOI18N
        jButton2.setForeground(new java.awt.Color(255, 255, 0));
        // The "(F4)" in the label names the shortcut bound in the constructor. Changing either one
        // without the other leaves the label and the key out of step.
        jButton2.setText("Cadastrar Cliente(F4)");
        jButton2.setBorderPainted(false);
        jButton2.setContentAreaFilled(false);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        // The left button sits at x=30 and the right one at x=350. Each is 280 wide, so they are
        // 40 pixels apart and the right one ends at 630, inside the 650 width.
        jPanel1.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 580, 280, 55));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 22)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 0));
        // The "(F5)" label matches the F5 binding, and both the button and the key reach
        // lancarPedido.
        jButton1.setText("Lançar pedido(F5)");
        jButton1.setBorderPainted(false);
        jButton1.setContentAreaFilled(false);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 580, 280, 55));

        // The image is loaded from the classpath. If getResource finds nothing it returns null,
        // and the ImageIcon constructor then fails, so building the dialog fails with it.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/util/fundo-acesso-rapido.jpg"))); // NOI18N
        jLabel1.setText("jLabel1");
        // Added to jPanel1 last, so in Swing's z-order it is painted beneath the rows and buttons
        // added before it and serves as their backdrop. It spans x=0 to 650 from y=0, with the
        // image's own height.
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 650, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 650, -1));

        // The internal frame fills the dialog's content pane through the BorderLayout CENTER slot
        // of the content pane's default layout.
        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the internal frame's preferred 660x700, so the dialog has no
        // separate size setting of its own.
        pack();
    }// </editor-fold>                        

    /**
     * Selecting all on focus lets a typed number replace the current quantity instead of being
     * added to it. For example, typing 3 over "0" gives "3" rather than "03", which matters
     * because lancarPedido compares the raw text.
     */
    private void txtQuantidadeProduto1FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto1.selectAll();
    }                                                 

    /**
     * Enter moves to row 2 and selects its text. The selectAll here and the one in the target's
     * focus handler both select the whole text, whichever runs last.
     */
    private void txtQuantidadeProduto1KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto2.grabFocus();
            txtQuantidadeProduto2.selectAll();
        }
    }                                                

    private void txtQuantidadeProduto2FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto2.selectAll();
    }                                                 

    /**
     * Each row n from 2 to 23 follows the same pattern: Enter sends focus to row n+1 and selects
     * its text.
     */
    private void txtQuantidadeProduto2KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto3.grabFocus();
            txtQuantidadeProduto3.selectAll();
        }
    }                                                

    private void txtQuantidadeProduto3FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto3.selectAll();
    }                                                 

    /**
     * The target field is fixed by row number. It does not depend on which rows
     * preencherFormulario made visible.
     */
    private void txtQuantidadeProduto3KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto4.grabFocus();
            txtQuantidadeProduto4.selectAll();
        }        
    }                                                

    private void txtQuantidadeProduto4FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto4.selectAll();
    }                                                 

    private void txtQuantidadeProduto4KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto5.grabFocus();
            txtQuantidadeProduto5.selectAll();
        }        
    }                                                

    private void txtQuantidadeProduto5FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto5.selectAll();
    }                                                 

    private void txtQuantidadeProduto5KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto6.grabFocus();
            txtQuantidadeProduto6.selectAll();
        }        
    }                                                

    private void txtQuantidadeProduto6FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto6.selectAll();
    }                                                 

    private void txtQuantidadeProduto6KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto7.grabFocus();
            txtQuantidadeProduto7.selectAll();
        }        
    }                                                

    private void txtQuantidadeProduto7FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto7.selectAll();
    }                                                 

    private void txtQuantidadeProduto7KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto8.grabFocus();
            txtQuantidadeProduto8.selectAll();
        }        
    }                                                

    private void txtQuantidadeProduto8FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto8.selectAll();
    }                                                 

    private void txtQuantidadeProduto8KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto9.grabFocus();
            txtQuantidadeProduto9.selectAll();
        }        
    }                                                

    private void txtQuantidadeProduto9FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto9.selectAll();
    }                                                 

    private void txtQuantidadeProduto9KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto10.grabFocus();
            txtQuantidadeProduto10.selectAll();
        }        
    }                                                

    private void txtQuantidadeProduto10FocusGained(java.awt.event.FocusEvent evt) {                                                   
        txtQuantidadeProduto10.selectAll();
    }                                                  

    /**
     * Row 10 to row 11, using the same chain as the rows above.
     */
    private void txtQuantidadeProduto10KeyPressed(java.awt.event.KeyEvent evt) {                                                  
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto11.grabFocus();
            txtQuantidadeProduto11.selectAll();
        }        
    }                                                 

    private void txtQuantidadeProduto11FocusGained(java.awt.event.FocusEvent evt) {                                                   
        txtQuantidadeProduto11.selectAll();
    }                                                  

    private void txtQuantidadeProduto11KeyPressed(java.awt.event.KeyEvent evt) {                                                  
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto12.grabFocus();
            txtQuantidadeProduto12.selectAll();
        }        
    }                                                 

    private void txtQuantidadeProduto12FocusGained(java.awt.event.FocusEvent evt) {                                                   
        txtQuantidadeProduto12.selectAll();
    }                                                  

    private void txtQuantidadeProduto12KeyPressed(java.awt.event.KeyEvent evt) {                                                  
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto13.grabFocus();
            txtQuantidadeProduto13.selectAll();
        }        
    }                                                 

    private void txtQuantidadeProduto13FocusGained(java.awt.event.FocusEvent evt) {                                                   
        txtQuantidadeProduto13.selectAll();
    }                                                  

    private void txtQuantidadeProduto13KeyPressed(java.awt.event.KeyEvent evt) {                                                  
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto14.grabFocus();
            txtQuantidadeProduto14.selectAll();
        }        
    }                                                 

    private void txtQuantidadeProduto14FocusGained(java.awt.event.FocusEvent evt) {                                                   
        txtQuantidadeProduto14.selectAll();
    }                                                  

    private void txtQuantidadeProduto14KeyPressed(java.awt.event.KeyEvent evt) {                                                  
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto15.grabFocus();
            txtQuantidadeProduto15.selectAll();
        }        
    }                                                 

    /**
     * The right button and the F5 binding both end in lancarPedido, so its confirmation prompt
     * applies to either path.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        lancarPedido();
    }                                        

    /**
     * Does the same as the F4 binding: it fetches the customer form's cached instance, keeps it in
     * janela and opens it through ChamarDialog.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        //Abre formulário de cadastro de cliente
        janela = FormCadastraClienteVendaSimples.getInstancia();
        ChamarDialog.chamar(janela, true);
    }                                        

    /**
     * The handlers for rows 15 to 24 come after the button handlers in the file, but they work
     * like the ones above.
     */
    private void txtQuantidadeProduto15FocusGained(java.awt.event.FocusEvent evt) {                                                   
        txtQuantidadeProduto15.selectAll();
    }                                                  

    private void txtQuantidadeProduto15KeyPressed(java.awt.event.KeyEvent evt) {                                                  
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto16.grabFocus();
            txtQuantidadeProduto16.selectAll();
        }        
    }                                                 

    private void txtQuantidadeProduto16FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto16.selectAll();
    }                                                 

    /**
     * Row 16 to row 17, the same select-all and Enter chain as before.
     */
    private void txtQuantidadeProduto16KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto17.grabFocus();
            txtQuantidadeProduto17.selectAll();
        }                
    }                                                

    private void txtQuantidadeProduto17FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto17.selectAll();
    }                                                 

    private void txtQuantidadeProduto17KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto18.grabFocus();
            txtQuantidadeProduto18.selectAll();
        }                
    }                                                

    private void txtQuantidadeProduto18FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto18.selectAll();
    }                                                 

    private void txtQuantidadeProduto18KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto19.grabFocus();
            txtQuantidadeProduto19.selectAll();
        }                
    }                                                

    private void txtQuantidadeProduto19FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto19.selectAll();
    }                                                 

    private void txtQuantidadeProduto19KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto20.grabFocus();
            txtQuantidadeProduto20.selectAll();
        }                
    }                                                

    private void txtQuantidadeProduto20FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto20.selectAll();
    }                                                 

    private void txtQuantidadeProduto20KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto21.grabFocus();
            txtQuantidadeProduto21.selectAll();
        }                
    }                                                

    private void txtQuantidadeProduto21FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto21.selectAll();
    }                                                 

    private void txtQuantidadeProduto21KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto22.grabFocus();
            txtQuantidadeProduto22.selectAll();
        }                
    }                                                

    private void txtQuantidadeProduto22FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto22.selectAll();
    }                                                 

    private void txtQuantidadeProduto22KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto23.grabFocus();
            txtQuantidadeProduto23.selectAll();
        }                
    }                                                

    private void txtQuantidadeProduto23FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto23.selectAll();
    }                                                 

    private void txtQuantidadeProduto23KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto24.grabFocus();
            txtQuantidadeProduto24.selectAll();
            
        }                
    }                                                

    private void txtQuantidadeProduto24FocusGained(java.awt.event.FocusEvent evt) {                                                  
        txtQuantidadeProduto24.selectAll();
    }                                                 

    /**
     * Row 24's Enter wraps back to row 1, so repeated presses cycle through all 24 quantity
     * fields.
     */
    private void txtQuantidadeProduto24KeyPressed(java.awt.event.KeyEvent evt) {                                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProduto1.grabFocus();
            txtQuantidadeProduto1.selectAll();
        }                
    }                                                

    /**
     * After one confirmation, sends each row whose quantity text is not "0" to the pre-sale form,
     * then closes this dialog without asking again. Rows are visited in produtos order and their
     * fields are found through retornaQuantidade. A product numbered beyond 24 reads "0" there and
     * is skipped.
     */
    private void lancarPedido() {
        int acao = MensagemUtil.mensagemConfirmacao("Lançar pedido ?");
        if (acao == JOptionPane.YES_OPTION) {
            // The progress indicator stays up while every item is handed over. Nothing here
            // catches an exception from the calls inside the loop, so fechar below runs only if
            // the loop completes.
            ProcessandoRotina.exibir();
            produtos.stream().forEach((ps) -> {
                // The quantity is taken as raw text, with no parsing here. Whatever the field
                // holds is what gets written to the pre-sale form.
                String quantidadeItem = retornaQuantidade(ps.getSequenci());
                // The test is an exact string comparison with "0". Text such as "", " 0" or "00"
                // counts as a quantity and is sent; only the literal "0", left by
                // preencherFormulario or typed by the user, skips the row.
                if (!quantidadeItem.equals("0")) {
                    // Calls getInstancia before the static txtQuantidade field is written on the
                    // next line. The returned object is not used here.
                    FormPreVenda.getInstancia();
                    // The quantity goes into FormPreVenda's shared field before buscar runs for
                    // the same product, so at that moment the field holds this row's value. The
                    // next row overwrites it, which is why the write and the call must stay
                    // together and in this order.
                    FormPreVenda.txtQuantidade.setText(quantidadeItem);
                    // Passes the pre-sale form's vendaOperacao (not this dialog's), the product
                    // code, BigDecimal.ZERO as the third argument, the product's sale price and
                    // its description, once per row with a quantity.
                    VendaBuscarProdutoPreVenda.buscar(
                            FormPreVenda.getInstancia().vendaOperacao, 
                            ps.getProduto().getCodigo(),
                            BigDecimal.ZERO,
                            ps.getProduto().getPrecoVenda(),
                            ps.getProduto().getDescricao());
                }
            });
            // Runs only when the loop finished, closing the indicator opened before it.
            ProcessandoRotina.fechar();
            // Closing without a prompt empties produtos and clears the cached instance, so the
            // next getInstancia rebuilds the form with zero quantities.
            fecharJanelaSemPerguntar();
        }
    }

    /**
     * Hides all rows, then shows and fills the rows whose number appears in produtos. Each shown
     * row gets the description as its text, the product code as its tooltip, a price of "R$ " plus
     * CampoUtil's formatting of getPrecoVenda, and an enabled quantity field reset to "0".
     */
    private void preencherFormulario() {
        // Hiding first means a row with no product does not stay visible, including a row left
        // visible by an earlier fill.
        desabilitarCampos();
        // An empty list skips the loop and leaves all 24 rows hidden by the call above.
        if (!produtos.isEmpty()) {
            produtos.stream().forEach((p) -> {
                // Matches on the stored sequence number, not the position in produtos. Numbers
                // outside 1 to 24 fall through every branch, and that product gets no row: with 30
                // products, rows 1 to 24 show the first 24 and the last 6 stay off screen.
                if (p.getSequenci() == 1) {
                    panelProduto1.setVisible(true);
                    // The tooltip carries the product code, the only place the code appears on the
                    // form.
                    txtProduto1.setToolTipText(p.getProduto().getCodigo());
                    txtProduto1.setText(p.getProduto().getDescricao());
                    // Formatting is left to CampoUtil; this line adds only the "R$ " prefix.
                    txtPrecoProduto1.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto1.setText("0");
                    txtQuantidadeProduto1.setEnabled(true);
                } else if (p.getSequenci() == 2) {
                    panelProduto2.setVisible(true);
                    txtProduto2.setToolTipText(p.getProduto().getCodigo());
                    txtProduto2.setText(p.getProduto().getDescricao());
                    txtPrecoProduto2.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto2.setText("0");
                    txtQuantidadeProduto2.setEnabled(true);
                } else if (p.getSequenci() == 3) {
                    panelProduto3.setVisible(true);
                    txtProduto3.setToolTipText(p.getProduto().getCodigo());
                    txtProduto3.setText(p.getProduto().getDescricao());
                    txtPrecoProduto3.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto3.setText("0");
                    txtQuantidadeProduto3.setEnabled(true);
                } else if (p.getSequenci() == 4) {
                    panelProduto4.setVisible(true);
                    txtProduto4.setToolTipText(p.getProduto().getCodigo());
                    txtProduto4.setText(p.getProduto().getDescricao());
                    txtPrecoProduto4.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto4.setText("0");
                    txtQuantidadeProduto4.setEnabled(true);
                } else if (p.getSequenci() == 5) {
                    panelProduto5.setVisible(true);
                    txtProduto5.setToolTipText(p.getProduto().getCodigo());
                    txtProduto5.setText(p.getProduto().getDescricao());
                    txtPrecoProduto5.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto5.setText("0");
                    txtQuantidadeProduto5.setEnabled(true);
                } else if (p.getSequenci() == 6) {
                    panelProduto6.setVisible(true);
                    txtProduto6.setToolTipText(p.getProduto().getCodigo());
                    txtProduto6.setText(p.getProduto().getDescricao());
                    txtPrecoProduto6.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto6.setText("0");
                    txtQuantidadeProduto6.setEnabled(true);
                } else if (p.getSequenci() == 7) {
                    panelProduto7.setVisible(true);
                    txtProduto7.setToolTipText(p.getProduto().getCodigo());
                    txtProduto7.setText(p.getProduto().getDescricao());
                    txtPrecoProduto7.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto7.setText("0");
                    txtQuantidadeProduto7.setEnabled(true);
                } else if (p.getSequenci() == 8) {
                    panelProduto8.setVisible(true);
                    txtProduto8.setToolTipText(p.getProduto().getCodigo());
                    txtProduto8.setText(p.getProduto().getDescricao());
                    txtPrecoProduto8.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto8.setText("0");
                    txtQuantidadeProduto8.setEnabled(true);
                } else if (p.getSequenci() == 9) {
                    panelProduto9.setVisible(true);
                    txtProduto9.setToolTipText(p.getProduto().getCodigo());
                    txtProduto9.setText(p.getProduto().getDescricao());
                    txtPrecoProduto9.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto9.setText("0");
                    txtQuantidadeProduto9.setEnabled(true);
                } else if (p.getSequenci() == 10) {
                    panelProduto10.setVisible(true);
                    txtProduto10.setToolTipText(p.getProduto().getCodigo());
                    txtProduto10.setText(p.getProduto().getDescricao());
                    txtPrecoProduto10.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto10.setText("0");
                    txtQuantidadeProduto10.setEnabled(true);
                } else if (p.getSequenci() == 11) {
                    panelProduto11.setVisible(true);
                    txtProduto11.setToolTipText(p.getProduto().getCodigo());
                    txtProduto11.setText(p.getProduto().getDescricao());
                    txtPrecoProduto11.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto11.setText("0");
                    txtQuantidadeProduto11.setEnabled(true);
                } else if (p.getSequenci() == 12) {
                    panelProduto12.setVisible(true);
                    txtProduto12.setToolTipText(p.getProduto().getCodigo());
                    txtProduto12.setText(p.getProduto().getDescricao());
                    txtPrecoProduto12.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto12.setText("0");
                    txtQuantidadeProduto12.setEnabled(true);
                } else if (p.getSequenci() == 13) {
                    panelProduto13.setVisible(true);
                    txtProduto13.setToolTipText(p.getProduto().getCodigo());
                    txtProduto13.setText(p.getProduto().getDescricao());
                    txtPrecoProduto13.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto13.setText("0");
                    txtQuantidadeProduto13.setEnabled(true);
                } else if (p.getSequenci() == 14) {
                    panelProduto14.setVisible(true);
                    txtProduto14.setToolTipText(p.getProduto().getCodigo());
                    txtProduto14.setText(p.getProduto().getDescricao());
                    txtPrecoProduto14.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto14.setText("0");
                    txtQuantidadeProduto14.setEnabled(true);
                } else if (p.getSequenci() == 15) {
                    panelProduto15.setVisible(true);
                    txtProduto15.setToolTipText(p.getProduto().getCodigo());
                    txtProduto15.setText(p.getProduto().getDescricao());
                    txtPrecoProduto15.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto15.setText("0");
                    txtQuantidadeProduto15.setEnabled(true);
                } else if (p.getSequenci() == 16) {
                    panelProduto16.setVisible(true);
                    txtProduto16.setToolTipText(p.getProduto().getCodigo());
                    txtProduto16.setText(p.getProduto().getDescricao());
                    txtPrecoProduto16.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto16.setText("0");
                    txtQuantidadeProduto16.setEnabled(true);
                } else if (p.getSequenci() == 17) {
                    panelProduto17.setVisible(true);
                    txtProduto17.setToolTipText(p.getProduto().getCodigo());
                    txtProduto17.setText(p.getProduto().getDescricao());
                    txtPrecoProduto17.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto17.setText("0");
                    txtQuantidadeProduto17.setEnabled(true);
                } else if (p.getSequenci() == 18) {
                    panelProduto18.setVisible(true);
                    txtProduto18.setToolTipText(p.getProduto().getCodigo());
                    txtProduto18.setText(p.getProduto().getDescricao());
                    txtPrecoProduto18.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto18.setText("0");
                    txtQuantidadeProduto18.setEnabled(true);
                } else if (p.getSequenci() == 19) {
                    panelProduto19.setVisible(true);
                    txtProduto19.setToolTipText(p.getProduto().getCodigo());
                    txtProduto19.setText(p.getProduto().getDescricao());
                    txtPrecoProduto19.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto19.setText("0");
                    txtQuantidadeProduto19.setEnabled(true);
                } else if (p.getSequenci() == 20) {
                    panelProduto20.setVisible(true);
                    txtProduto20.setToolTipText(p.getProduto().getCodigo());
                    txtProduto20.setText(p.getProduto().getDescricao());
                    txtPrecoProduto20.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto20.setText("0");
                    txtQuantidadeProduto20.setEnabled(true);
                } else if (p.getSequenci() == 21) {
                    panelProduto21.setVisible(true);
                    txtProduto21.setToolTipText(p.getProduto().getCodigo());
                    txtProduto21.setText(p.getProduto().getDescricao());
                    txtPrecoProduto21.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto21.setText("0");
                    txtQuantidadeProduto21.setEnabled(true);
                } else if (p.getSequenci() == 22) {
                    panelProduto22.setVisible(true);
                    txtProduto22.setToolTipText(p.getProduto().getCodigo());
                    txtProduto22.setText(p.getProduto().getDescricao());
                    txtPrecoProduto22.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto22.setText("0");
                    txtQuantidadeProduto22.setEnabled(true);
                } else if (p.getSequenci() == 23) {
                    panelProduto23.setVisible(true);
                    txtProduto23.setToolTipText(p.getProduto().getCodigo());
                    txtProduto23.setText(p.getProduto().getDescricao());
                    txtPrecoProduto23.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto23.setText("0");
                    txtQuantidadeProduto23.setEnabled(true);
                } else if (p.getSequenci() == 24) {
                    panelProduto24.setVisible(true);
                    txtProduto24.setToolTipText(p.getProduto().getCodigo());
                    txtProduto24.setText(p.getProduto().getDescricao());
                    txtPrecoProduto24.setText("R$ " + CampoUtil.converteBigDecimal2String(p.getProduto().getPrecoVenda()));
                    txtQuantidadeProduto24.setText("0");
                    txtQuantidadeProduto24.setEnabled(true);
                }
            });
        }
    }

    /**
     * Changes visibility only. The fields' text and enabled state stay as they were until
     * preencherFormulario rewrites the rows it shows.
     */
    private void desabilitarCampos() {
        panelProduto1.setVisible(false);
        panelProduto2.setVisible(false);
        panelProduto3.setVisible(false);
        panelProduto4.setVisible(false);
        panelProduto5.setVisible(false);
        panelProduto6.setVisible(false);
        panelProduto7.setVisible(false);
        panelProduto8.setVisible(false);
        panelProduto9.setVisible(false);
        panelProduto10.setVisible(false);
        panelProduto11.setVisible(false);
        panelProduto12.setVisible(false);
        panelProduto13.setVisible(false);
        panelProduto14.setVisible(false);
        panelProduto15.setVisible(false);
        panelProduto16.setVisible(false);
        panelProduto17.setVisible(false);
        panelProduto18.setVisible(false);
        panelProduto19.setVisible(false);
        panelProduto20.setVisible(false);
        panelProduto21.setVisible(false);
        panelProduto22.setVisible(false);
        panelProduto23.setVisible(false);
        panelProduto24.setVisible(false);
    }

    /**
     * Numbers the repository's products from 1 in the order returned and appends them to produtos,
     * so that order decides which row each product occupies. With registros [A, B, C], A gets 1, B
     * gets 2 and C gets 3, filling rows 1 to 3.
     */
    private void montarListaProdutos() {
        List<Produto> registros = new ArrayList<>();
        // The repository's result replaces the empty list created on the line above and is used as
        // is: its size and order become the row count and row order.
        registros = repository.produtosAcessoRapido();
        for (int i = 0; i < registros.size(); i++) {
            Produto p = registros.get(i);
            ProdutoSequencia ps = new ProdutoSequencia();
            // i + 1 makes the numbers 1-based, to match panelProduto1 onward and the branches in
            // preencherFormulario and retornaQuantidade.
            ps.setSequenci(i + 1);
            ps.setProduto(p);
            // Appends rather than replacing, so the list must be empty on entry. The constructor
            // calls this once on a freshly created instance, whose produtos starts as a new empty
            // list.
            produtos.add(ps);
            // Writes each sequence number and description to standard output, a trace of which
            // product went to which row.
            System.out.println(ps.getSequenci() + " " + ps.getProduto().getDescricao());
        }
        // Stores the count of all products returned, including any past row 24.
        this.quantidade = registros.size();
    }

    /**
     * Maps a row number back to the text of that row's quantity field. Any number outside 1 to 24
     * yields "0", which lancarPedido treats as nothing to send.
     */
    private String retornaQuantidade(int sequencia) {
        // Each check returns at once, and the numbers are distinct, so at most one test matches
        // and their order does not change the result.
        if (sequencia == 1) {
            return txtQuantidadeProduto1.getText();
        }
        if (sequencia == 2) {
            return txtQuantidadeProduto2.getText();
        }
        if (sequencia == 3) {
            return txtQuantidadeProduto3.getText();
        }
        if (sequencia == 4) {
            return txtQuantidadeProduto4.getText();
        }
        if (sequencia == 5) {
            return txtQuantidadeProduto5.getText();
        }
        if (sequencia == 6) {
            return txtQuantidadeProduto6.getText();
        }
        if (sequencia == 7) {
            return txtQuantidadeProduto7.getText();
        }
        if (sequencia == 8) {
            return txtQuantidadeProduto8.getText();
        }
        if (sequencia == 9) {
            return txtQuantidadeProduto9.getText();
        }
        if (sequencia == 10) {
            return txtQuantidadeProduto10.getText();
        }
        if (sequencia == 11) {
            return txtQuantidadeProduto11.getText();
        }
        if (sequencia == 12) {
            return txtQuantidadeProduto12.getText();
        }
        if (sequencia == 13) {
            return txtQuantidadeProduto13.getText();
        }
        if (sequencia == 14) {
            return txtQuantidadeProduto14.getText();
        }
        if (sequencia == 15) {
            return txtQuantidadeProduto15.getText();
        }
        if (sequencia == 16) {
            return txtQuantidadeProduto16.getText();
        }
        if (sequencia == 17) {
            return txtQuantidadeProduto17.getText();
        }
        if (sequencia == 18) {
            return txtQuantidadeProduto18.getText();
        }
        if (sequencia == 19) {
            return txtQuantidadeProduto19.getText();
        }
        if (sequencia == 20) {
            return txtQuantidadeProduto20.getText();
        }
        if (sequencia == 21) {
            return txtQuantidadeProduto21.getText();
        }
        if (sequencia == 22) {
            return txtQuantidadeProduto22.getText();
        }
        if (sequencia == 23) {
            return txtQuantidadeProduto23.getText();
        }
        if (sequencia == 24) {
            return txtQuantidadeProduto24.getText();
        }
        // The fallback case: for example, sequence 25 returns "0", so that product is never sent
        // to the pre-sale form.
        return "0";
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton jButton1;
    /**
     * Action buttons wired in initComponents: jButton1 runs lancarPedido, and jButton2 opens the
     * customer form.
     */
    private javax.swing.JButton jButton2;
    /**
     * Supplies the visible title and the 660x700 area the dialog packs to.
     */
    private javax.swing.JInternalFrame jInternalFrame1;
    /**
     * The background image label, painted beneath the rows and buttons because it was added last.
     */
    private javax.swing.JLabel jLabel1;
    /**
     * The AbsoluteLayout panel holding the rows, buttons and background.
     */
    private javax.swing.JPanel jPanel1;
    /**
     * One panel per row, numbered 1 to 24. Visibility is the only property the logic changes on
     * them, through desabilitarCampos and preencherFormulario.
     */
    private javax.swing.JPanel panelProduto1;
    private javax.swing.JPanel panelProduto10;
    private javax.swing.JPanel panelProduto11;
    private javax.swing.JPanel panelProduto12;
    private javax.swing.JPanel panelProduto13;
    private javax.swing.JPanel panelProduto14;
    private javax.swing.JPanel panelProduto15;
    private javax.swing.JPanel panelProduto16;
    private javax.swing.JPanel panelProduto17;
    private javax.swing.JPanel panelProduto18;
    private javax.swing.JPanel panelProduto19;
    private javax.swing.JPanel panelProduto2;
    private javax.swing.JPanel panelProduto20;
    private javax.swing.JPanel panelProduto21;
    private javax.swing.JPanel panelProduto22;
    private javax.swing.JPanel panelProduto23;
    private javax.swing.JPanel panelProduto24;
    private javax.swing.JPanel panelProduto3;
    private javax.swing.JPanel panelProduto4;
    private javax.swing.JPanel panelProduto5;
    private javax.swing.JPanel panelProduto6;
    private javax.swing.JPanel panelProduto7;
    private javax.swing.JPanel panelProduto8;
    private javax.swing.JPanel panelProduto9;
    /**
     * Price labels, written by preencherFormulario with the "R$ " prefix.
     */
    private javax.swing.JLabel txtPrecoProduto1;
    private javax.swing.JLabel txtPrecoProduto10;
    private javax.swing.JLabel txtPrecoProduto11;
    private javax.swing.JLabel txtPrecoProduto12;
    private javax.swing.JLabel txtPrecoProduto13;
    private javax.swing.JLabel txtPrecoProduto14;
    private javax.swing.JLabel txtPrecoProduto15;
    private javax.swing.JLabel txtPrecoProduto16;
    private javax.swing.JLabel txtPrecoProduto17;
    private javax.swing.JLabel txtPrecoProduto18;
    private javax.swing.JLabel txtPrecoProduto19;
    private javax.swing.JLabel txtPrecoProduto2;
    private javax.swing.JLabel txtPrecoProduto20;
    private javax.swing.JLabel txtPrecoProduto21;
    private javax.swing.JLabel txtPrecoProduto22;
    private javax.swing.JLabel txtPrecoProduto23;
    private javax.swing.JLabel txtPrecoProduto24;
    private javax.swing.JLabel txtPrecoProduto3;
    private javax.swing.JLabel txtPrecoProduto4;
    private javax.swing.JLabel txtPrecoProduto5;
    private javax.swing.JLabel txtPrecoProduto6;
    private javax.swing.JLabel txtPrecoProduto7;
    private javax.swing.JLabel txtPrecoProduto8;
    private javax.swing.JLabel txtPrecoProduto9;
    /**
     * Description labels. Their tooltip carries the product code once preencherFormulario fills
     * them.
     */
    private javax.swing.JLabel txtProduto1;
    private javax.swing.JLabel txtProduto10;
    private javax.swing.JLabel txtProduto11;
    private javax.swing.JLabel txtProduto12;
    private javax.swing.JLabel txtProduto13;
    private javax.swing.JLabel txtProduto14;
    private javax.swing.JLabel txtProduto15;
    private javax.swing.JLabel txtProduto16;
    private javax.swing.JLabel txtProduto17;
    private javax.swing.JLabel txtProduto18;
    private javax.swing.JLabel txtProduto19;
    private javax.swing.JLabel txtProduto2;
    private javax.swing.JLabel txtProduto20;
    private javax.swing.JLabel txtProduto21;
    private javax.swing.JLabel txtProduto22;
    private javax.swing.JLabel txtProduto23;
    private javax.swing.JLabel txtProduto24;
    private javax.swing.JLabel txtProduto3;
    private javax.swing.JLabel txtProduto4;
    private javax.swing.JLabel txtProduto5;
    private javax.swing.JLabel txtProduto6;
    private javax.swing.JLabel txtProduto7;
    private javax.swing.JLabel txtProduto8;
    private javax.swing.JLabel txtProduto9;
    /**
     * The quantity fields are public static, so each construction of this dialog replaces them
     * with the new instance's fields, and any class can reach them through the class name. In this
     * class, lancarPedido reads them through retornaQuantidade.
     */
    public static javax.swing.JTextField txtQuantidadeProduto1;
    public static javax.swing.JTextField txtQuantidadeProduto10;
    public static javax.swing.JTextField txtQuantidadeProduto11;
    public static javax.swing.JTextField txtQuantidadeProduto12;
    public static javax.swing.JTextField txtQuantidadeProduto13;
    public static javax.swing.JTextField txtQuantidadeProduto14;
    public static javax.swing.JTextField txtQuantidadeProduto15;
    public static javax.swing.JTextField txtQuantidadeProduto16;
    public static javax.swing.JTextField txtQuantidadeProduto17;
    public static javax.swing.JTextField txtQuantidadeProduto18;
    public static javax.swing.JTextField txtQuantidadeProduto19;
    public static javax.swing.JTextField txtQuantidadeProduto2;
    public static javax.swing.JTextField txtQuantidadeProduto20;
    public static javax.swing.JTextField txtQuantidadeProduto21;
    public static javax.swing.JTextField txtQuantidadeProduto22;
    public static javax.swing.JTextField txtQuantidadeProduto23;
    public static javax.swing.JTextField txtQuantidadeProduto24;
    public static javax.swing.JTextField txtQuantidadeProduto3;
    public static javax.swing.JTextField txtQuantidadeProduto4;
    public static javax.swing.JTextField txtQuantidadeProduto5;
    public static javax.swing.JTextField txtQuantidadeProduto6;
    public static javax.swing.JTextField txtQuantidadeProduto7;
    public static javax.swing.JTextField txtQuantidadeProduto8;
    public static javax.swing.JTextField txtQuantidadeProduto9;
    // End of variables declaration                   
}
