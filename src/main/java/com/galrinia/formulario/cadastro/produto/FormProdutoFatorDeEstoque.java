/*
 * Shows an undecorated modal-style dialog for editing one product's stock settings: two checkboxes
 * and two numeric fields for the conversion factor and the division factor. A caller gets the
 * shared instance through getInstancia, loads a product with informar and shows the dialog. On
 * confirmation, aplicar copies the field values back into that same product object, saves it
 * through ProdutoRepository and closes. Every close path ends in fechar, which clears the stored
 * product and the static instance, so the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * A lazily created single instance, so the stock settings of at most one product are edited at a
 * time through getInstancia. The constructor is public, though, so callers can still create extra
 * instances outside that shared reference.
 */
public class FormProdutoFatorDeEstoque extends javax.swing.JDialog {
    /**
     * The product being edited, set by informar and written back by aplicar; fechar resets it to
     * null.
     */
    private Produto produto;
    private JDialog janela;
    /**
     * Shared instance behind getInstancia; fechar sets it to null, so the next request builds a
     * new dialog.
     */
    private static FormProdutoFatorDeEstoque formulario;
    /**
     * The check-then-create runs without synchronization, so it relies on being called from the
     * Swing event thread like the rest of the dialog.
     */
    public static FormProdutoFatorDeEstoque getInstancia(){
        if (formulario == null){
            formulario = new FormProdutoFatorDeEstoque();
        }
        return formulario;
    }
    public FormProdutoFatorDeEstoque() {
        initComponents();
        // Has to run after initComponents, since the text field only exists once the components
        // are built.
        txtFatorConversao.somenteMoeda();
        // Together with setUndecorated(true) in initComponents, a fully transparent window
        // background lets the rounded corners of the title and footer panels show without a
        // rectangular window behind them.
        setBackground(new Color(0, 0, 0, 0));
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child component has focus, not only when the root pane itself is focused.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing through the window system also goes through fechar, so the static instance and
        // the product are cleared on that path too. DISPOSE_ON_CLOSE then disposes the dialog a
        // second time, which has no further effect.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelCodigo186 = new EPanelShadow();
        txtNomeProduto = new JLabel();
        panelCodigo192 = new EPanelShadow();
        jLabel108 = new JLabel();
        txtFatorConversao = new ETextField();
        cbConverterUnidadeCompra = new JCheckBox();
        txtDividirQuantidadeEntrada = new JCheckBox();
        panelCodigo193 = new EPanelShadow();
        jLabel109 = new JLabel();
        txtFatorDivisao = new ETextField();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        botaoLink3 = new BotaoLink();

        // Minimum, maximum and preferred sizes are all 505x291, so pack() lands on that fixed size
        // and the absolute positions below always fit.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FATOR DE ESTOQUE DO ITEM");
        setMaximumSize(new Dimension(505, 291));
        setMinimumSize(new Dimension(505, 291));
        setUndecorated(true);
        setPreferredSize(new Dimension(505, 291));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(50, 50));
        // Only the top corners of the title bar are rounded and only the bottom corners of the
        // footer, so together they frame the white centre panel as one rounded card.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("FATOR DE ESTOQUE DO ITEM");
        titulo.add(jLabel7, BorderLayout.CENTER);

        // The icon is loaded from the classpath. getResource returns null if the image is missing,
        // and the ImageIcon constructor then throws while the dialog is being built.
        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); 
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        // Not focusable, so clicking the close icon does not take focus away from the field being
        // edited.
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // AbsoluteConstraints take x, y, width and height. The product banner spans 470 px at the
        // top. The two factor panels sit at x=20 (210 wide) and x=250 (220 wide), which leaves a
        // 20 px gap and ends at 470. Each checkbox sits in the 20 px strip at y=50, just above its
        // own panel at y=70.
        centro.setLayout(new AbsoluteLayout());

        panelCodigo186.setBackground(new Color(254, 230, 225));
        panelCodigo186.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new Color(254, 230, 225));
        panelCodigo186.setLayout(new BorderLayout());

        txtNomeProduto.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtNomeProduto.setForeground(new Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text only; informar replaces it with the product description.
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, BorderLayout.CENTER);

        centro.add(panelCodigo186, new AbsoluteConstraints(10, 0, 470, 50));

        panelCodigo192.setBackground(new Color(255, 255, 204));
        panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new Color(255, 255, 204));
        panelCodigo192.setLayout(new BorderLayout());

        jLabel108.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel108.setForeground(new Color(102, 102, 102));
        jLabel108.setText("Fator de conversão");
        panelCodigo192.add(jLabel108, BorderLayout.NORTH);

        txtFatorConversao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFatorConversao.setFont(new Font("Segoe UI Semibold", 0, 14)); 
        txtFatorConversao.setOpaque(false);
        txtFatorConversao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFatorConversaoKeyPressed(evt);
            }
        });
        panelCodigo192.add(txtFatorConversao, BorderLayout.CENTER);

        centro.add(panelCodigo192, new AbsoluteConstraints(20, 70, 210, 70));

        cbConverterUnidadeCompra.setFont(new Font("Segoe UI Semibold", 0, 12)); 
        cbConverterUnidadeCompra.setText("Converter");
        cbConverterUnidadeCompra.setOpaque(false);
        cbConverterUnidadeCompra.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                cbConverterUnidadeCompraFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                cbConverterUnidadeCompraFocusLost(evt);
            }
        });
        cbConverterUnidadeCompra.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cbConverterUnidadeCompraKeyPressed(evt);
            }
        });
        centro.add(cbConverterUnidadeCompra, new AbsoluteConstraints(30, 50, 100, 20));

        txtDividirQuantidadeEntrada.setFont(new Font("Segoe UI Semibold", 0, 12)); 
        txtDividirQuantidadeEntrada.setText("Dividir");
        txtDividirQuantidadeEntrada.setOpaque(false);
        txtDividirQuantidadeEntrada.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtDividirQuantidadeEntradaFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtDividirQuantidadeEntradaFocusLost(evt);
            }
        });
        txtDividirQuantidadeEntrada.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDividirQuantidadeEntradaKeyPressed(evt);
            }
        });
        centro.add(txtDividirQuantidadeEntrada, new AbsoluteConstraints(260, 50, 120, 20));

        panelCodigo193.setBackground(new Color(255, 255, 204));
        panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new Color(255, 255, 204));
        panelCodigo193.setLayout(new BorderLayout());

        jLabel109.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel109.setForeground(new Color(102, 102, 102));
        jLabel109.setText("Fator de divisão");
        panelCodigo193.add(jLabel109, BorderLayout.NORTH);

        txtFatorDivisao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFatorDivisao.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtFatorDivisao.setOpaque(false);
        txtFatorDivisao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFatorDivisaoKeyPressed(evt);
            }
        });
        panelCodigo193.add(txtFatorDivisao, BorderLayout.CENTER);

        centro.add(panelCodigo193, new AbsoluteConstraints(250, 70, 220, 70));

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // FlowLayout centres the two buttons with a 15 px gap between them: 120 + 15 + 200 = 335
        // px of content in a 470 px footer.
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new Font("Segoe UI Semibold", 0, 16)); 
        botaoLink1.setPreferredSize(new Dimension(120, 60));
        botaoLink1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        botaoLink3.setBackground(new Color(234, 181, 67));
        botaoLink3.setForeground(new Color(43, 131, 201));
        botaoLink3.setText("Gravar informações");
        botaoLink3.setFont(new Font("Segoe UI Semibold", 0, 16)); 
        botaoLink3.setPreferredSize(new Dimension(200, 60));
        botaoLink3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink3);
        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    /**
     * The "Fechar janela" footer button closes without saving, like Escape and the title-bar icon.
     */
    private void botaoLink1ActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void txtFatorConversaoKeyPressed(KeyEvent evt) {
    }

    /**
     * The "Gravar informações" footer button is the only path that persists changes.
     */
    private void botaoLink3ActionPerformed(ActionEvent evt) {                                           
        aplicar();
    }                                          

    private void cbConverterUnidadeCompraFocusGained(FocusEvent evt) {
    }

    private void cbConverterUnidadeCompraFocusLost(FocusEvent evt) {  
        // Resets the checkbox colours when focus leaves it.
        cbConverterUnidadeCompra.setBackground(new Color(238,238,238));
        cbConverterUnidadeCompra.setForeground(Color.BLACK);
    }

    private void cbConverterUnidadeCompraKeyPressed(KeyEvent evt) {
    }

    private void txtDividirQuantidadeEntradaFocusGained(FocusEvent evt) { 
    }

    private void txtDividirQuantidadeEntradaFocusLost(FocusEvent evt) {
    }

    private void txtDividirQuantidadeEntradaKeyPressed(KeyEvent evt) {
    }

    private void txtFatorDivisaoKeyPressed(KeyEvent evt) {
    }

    private void btFecharActionPerformed(ActionEvent evt) {                                         
        fechar();
    }

    private BotaoLink botaoLink1;
    private BotaoLink botaoLink3;
    private JButton btFechar;
    private JCheckBox cbConverterUnidadeCompra;
    private JPanel centro;
    private JLabel jLabel108;
    private JLabel jLabel109;
    private JLabel jLabel7;
    private EPanelShadow panelCodigo186;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private JCheckBox txtDividirQuantidadeEntrada;
    private ETextField txtFatorConversao;
    private ETextField txtFatorDivisao;
    private JLabel txtNomeProduto;
    
    /**
     * Must be called before the dialog is used to save, because aplicar writes into the product
     * stored here rather than into a copy. The description and both checkboxes come straight from
     * the product getters. Both factors are shown as text formatted by CampoUtil.D2. Nothing is
     * saved at this point; the product object is only modified when aplicar runs.
     */
    public void informar(Produto produto){
        this.produto = produto;
        txtNomeProduto.setText(produto.getDescricao());
        // The checkbox state is taken directly from getConverterUnidade; if that getter returns a
        // wrapper object, a null value cannot be unboxed here.
        cbConverterUnidadeCompra.setSelected(produto.getConverterUnidade());
        txtFatorConversao.setText(CampoUtil.D2(produto.getFatorConversao()));
        txtDividirQuantidadeEntrada.setSelected(produto.getDividirQuantidadeEntrada());
        txtFatorDivisao.setText(CampoUtil.D2(produto.getFatorDivisao()));
    }
    
    /**
     * Does nothing unless the user confirms the prompt, so cancelling leaves the product object
     * unchanged. On confirmation, the four fields are written into the product in the order they
     * appear on screen, the product is saved, the dialog is closed and a success notice is shown.
     */
    private void aplicar() {
        if (MensagemUtil.confirmacao("Gravar os dados do registro ?")) {
            produto.setConverterUnidade(cbConverterUnidadeCompra.isSelected());
            // The text is trimmed before conversion, so leading or trailing spaces typed around
            // the number do not reach CampoUtil.DF2Extado.
            produto.setFatorConversao(CampoUtil.DF2Extado(txtFatorConversao.getText().trim()));

            produto.setDividirQuantidadeEntrada(txtDividirQuantidadeEntrada.isSelected());
            produto.setFatorDivisao(CampoUtil.DF2Extado(txtFatorDivisao.getText().trim()));
            // A new repository is created for each save; no repository state is kept between
            // calls.
            ProdutoRepository repository = new ProdutoRepository();
            // Saving has to happen before fechar, because fechar resets the produto field to null.
            repository.salvar(produto);
            fechar();
            // The notice is attached to the product registration form's instance, since this
            // dialog has already been disposed by fechar and cannot host it.
            NotifyManager.sucesso(FormCadastroProduto.getInstancia(), "Realizada manutenção...");
        }
    }
    /**
     * Shared by every close path: both close buttons, the Escape key, the window-closing event and
     * a successful save. Clearing the static instance means the next getInstancia call returns a
     * new, empty dialog rather than this disposed one, and whatever product was loaded here is
     * released.
     */
    public void fechar() {
        produto = null;
        janela = null;
        formulario = null;
        dispose();
        
    }
}
