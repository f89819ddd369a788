/*
 * Shows a modal-style undecorated Swing dialog that loads one product's extra price data into text
 * fields, lets the user edit it, and writes it back through ProdutoRepository. Callers take the
 * dialog from getInstancia and hand it a product with informar, which remembers the product and
 * fills the fields. "Gravar informações" runs aplicar, which asks for confirmation, copies the
 * fields back into that same product object, saves it, closes the dialog and shows a notification.
 * Every way out (both close buttons, Escape, the window close request) ends in fechar. fechar
 * clears the remembered product and the static instance, so the next getInstancia builds a fresh
 * dialog.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Dialog for editing a product's second and third sale price names and values, its quantity
 * discount (the quantity and the unit price from it) and its "Solicitar preço" flag. Callers get the shared instance from getInstancia, pass the product with informar,
 * then show it.
 */
public class FormProdutoPrecos extends JDialog {

    /**
     * One repository per dialog instance; only aplicar uses it, to persist the edited product.
     */
    private final ProdutoRepository repository = new ProdutoRepository();
    /**
     * Set by informar and cleared by fechar; aplicar calls setters on this same object, so the
     * caller's reference sees the edited values once the save runs.
     */
    private Produto produto;
    private JDialog janela;
    /**
     * Shared instance behind getInstancia; fechar sets it back to null, so at most one dialog is
     * handed out between closes.
     */
    private static FormProdutoPrecos formulario;

    private BotaoLink botaoLink1;
    private BotaoLink botaoLink3;
    private JButton btFechar;
    private JPanel centro;
    private JLabel jLabel108;
    private JLabel jLabel109;
    private JLabel jLabel110;
    private JLabel jLabel111;
    private JLabel jLabel112;
    private JLabel jLabel113;
    private JLabel jLabel7;
    private EPanelShadow panelCodigo186;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo194;
    private EPanelShadow panelCodigo195;
    private EPanelShadow panelCodigo196;
    private EPanelShadow panelCodigo197;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private ETextField txtNomePreco2;
    private ETextField txtNomePreco3;
    private JLabel txtNomeProduto;
    private ETextField txtPrecoVenda2;
    private ETextField txtPrecoVenda3;
    private ETextField txtQuantidadeDesconto;
    private ETextField txtPrecoUnidadeQuantidadeDesconto;
    private JCheckBox txtSolicitarPreco;

    public FormProdutoPrecos() {
        initComponents();

        // The four numeric fields are set up through ETextField.somenteNumerosDecimais; the two
        // name fields are left as free text.
        txtPrecoVenda2.somenteNumerosDecimais();
        txtPrecoVenda3.somenteNumerosDecimais();
        txtQuantidadeDesconto.somenteNumerosDecimais();
        txtPrecoUnidadeQuantidadeDesconto.somenteNumerosDecimais();
        // A background colour with alpha 0 makes the window itself transparent so the rounded
        // title and footer corners show through; Swing accepts this only on an undecorated window,
        // so it must run after initComponents has called setUndecorated(true).
        setBackground(new Color(0, 0, 0, 0));

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // through fechar whichever field currently holds focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // The input map entry links the keystroke to the name "ESCAPE", and the action map links
        // that name to the action; both entries must use the same key string or the binding does
        // nothing.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Catches a close request from the system (for example, a keyboard shortcut, since there
        // is no title bar) and routes it through fechar, so the product and the shared instance
        // are cleared as with the buttons.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

    }

    /**
     * Returns the existing dialog or builds a new one when the field is null, which is the case on
     * first use and after every fechar. A reference kept from before a fechar points to a disposed
     * dialog that this method no longer returns.
     */
    public static FormProdutoPrecos getInstancia() {
        if (formulario == null) {
            formulario = new FormProdutoPrecos();
        }
        return formulario;

    }

    /**
     * Builds the component tree: principal uses BorderLayout with the yellow title bar (titulo)
     * north, the white field area (centro) in the centre and the button footer (rodape) south.
     * pack() at the end makes the window displayable, so every window-level setting above it must
     * come first.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelCodigo186 = new EPanelShadow();
        txtNomeProduto = new JLabel();
        panelCodigo192 = new EPanelShadow();
        jLabel108 = new JLabel();
        txtNomePreco2 = new ETextField();
        panelCodigo193 = new EPanelShadow();
        jLabel109 = new JLabel();
        txtPrecoVenda2 = new ETextField();
        txtSolicitarPreco = new JCheckBox();
        panelCodigo194 = new EPanelShadow();
        jLabel110 = new JLabel();
        txtPrecoVenda3 = new ETextField();
        panelCodigo195 = new EPanelShadow();
        jLabel111 = new JLabel();
        txtNomePreco3 = new ETextField();
        panelCodigo196 = new EPanelShadow();
        jLabel112 = new JLabel();
        txtQuantidadeDesconto = new ETextField();
        panelCodigo197 = new EPanelShadow();
        jLabel113 = new JLabel();
        txtPrecoUnidadeQuantidadeDesconto = new ETextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new BotaoLink();
        botaoLink3 = new BotaoLink();

        // The window has no native decoration, so this close operation only matters for close
        // requests that come from the system. All visible closing goes through fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        // The minimum, maximum and preferred sizes are all 632x372. The absolute coordinates in
        // centro assume this width: the fields span x 20 to 600 inside a 10 px border.
        setMaximumSize(new java.awt.Dimension(632, 372));
        setMinimumSize(new java.awt.Dimension(632, 372));
        // setUndecorated is only allowed while the window is not yet displayable; it sits before
        // pack() for that reason.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(632, 372));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("MANUTENÇÃO DE PREÇOS EXTRAS");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        // The icon is loaded from the classpath; if this path is missing, getResource returns null
        // and the ImageIcon cannot be built, so construction of the dialog fails.
        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        // Not focusable, so clicking the close icon does not pull focus away from the text fields.
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Positions are fixed pixels. The field row is laid out edge to edge: name 2 at 20–190,
        // price 2 at 190–310, name 3 at 310–480, price 3 at 480–600; below it the quantity discount
        // at 20–190 and its unit price at 190–360. Moving or resizing one panel means shifting its
        // neighbours.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(SwingConstants.CENTER);
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        // The product name banner spans the full usable width (590 px from x 10) above the
        // checkbox and the price rows; informar replaces its "PRODUTO " placeholder with the
        // product description.
        centro.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 590, 50));

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Nome preço 2");
        panelCodigo192.add(jLabel108, java.awt.BorderLayout.NORTH);

        txtNomePreco2.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNomePreco2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtNomePreco2.setOpaque(false);
        txtNomePreco2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNomePreco2KeyPressed(evt);
            }
        });
        panelCodigo192.add(txtNomePreco2, BorderLayout.CENTER);

        centro.add(panelCodigo192, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 170, 70));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel109.setForeground(new java.awt.Color(102, 102, 102));
        jLabel109.setText("Preço 2");
        panelCodigo193.add(jLabel109, java.awt.BorderLayout.NORTH);

        txtPrecoVenda2.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtPrecoVenda2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtPrecoVenda2.setOpaque(false);
        txtPrecoVenda2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPrecoVenda2KeyPressed(evt);
            }
        });
        panelCodigo193.add(txtPrecoVenda2, BorderLayout.CENTER);

        centro.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 80, 120, 70));

        txtSolicitarPreco.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        txtSolicitarPreco.setText("Solicitar preço");
        txtSolicitarPreco.setOpaque(false);
        // A width of -1 tells AbsoluteConstraints to use the checkbox's preferred width; it sits
        // in the 20 px gap between the banner (ending at y 50) and the first field row (starting
        // at y 80).
        centro.add(txtSolicitarPreco, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 60, -1, 20));

        panelCodigo194.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setLayout(new java.awt.BorderLayout());

        jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel110.setForeground(new java.awt.Color(102, 102, 102));
        jLabel110.setText("Preço 3");
        panelCodigo194.add(jLabel110, java.awt.BorderLayout.NORTH);

        txtPrecoVenda3.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtPrecoVenda3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtPrecoVenda3.setOpaque(false);
        txtPrecoVenda3.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPrecoVenda3KeyPressed(evt);
            }
        });
        panelCodigo194.add(txtPrecoVenda3, BorderLayout.CENTER);

        centro.add(panelCodigo194, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 80, 120, 70));

        panelCodigo195.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo195.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo195.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo195.setLayout(new java.awt.BorderLayout());

        jLabel111.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel111.setForeground(new java.awt.Color(102, 102, 102));
        jLabel111.setText("Nome preço 3");
        panelCodigo195.add(jLabel111, java.awt.BorderLayout.NORTH);

        txtNomePreco3.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNomePreco3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtNomePreco3.setOpaque(false);
        txtNomePreco3.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNomePreco3KeyPressed(evt);
            }
        });
        panelCodigo195.add(txtNomePreco3, BorderLayout.CENTER);

        centro.add(panelCodigo195, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 80, 170, 70));

        panelCodigo196.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo196.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setLayout(new java.awt.BorderLayout());

        jLabel112.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel112.setForeground(new java.awt.Color(102, 102, 102));
        jLabel112.setText("Quantidade desconto");
        panelCodigo196.add(jLabel112, java.awt.BorderLayout.NORTH);

        txtQuantidadeDesconto.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtQuantidadeDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtQuantidadeDesconto.setOpaque(false);
        txtQuantidadeDesconto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeDescontoKeyPressed(evt);
            }
        });
        panelCodigo196.add(txtQuantidadeDesconto, BorderLayout.CENTER);

        centro.add(panelCodigo196, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, 170, 70));

        panelCodigo197.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setLayout(new java.awt.BorderLayout());

        jLabel113.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel113.setForeground(new java.awt.Color(102, 102, 102));
        jLabel113.setText("Preço unid. desconto");
        panelCodigo197.add(jLabel113, java.awt.BorderLayout.NORTH);

        txtPrecoUnidadeQuantidadeDesconto.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtPrecoUnidadeQuantidadeDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtPrecoUnidadeQuantidadeDesconto.setOpaque(false);
        txtPrecoUnidadeQuantidadeDesconto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPrecoUnidadeQuantidadeDescontoKeyPressed(evt);
            }
        });
        panelCodigo197.add(txtPrecoUnidadeQuantidadeDesconto, BorderLayout.CENTER);

        centro.add(panelCodigo197, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 160, 170, 70));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Footer buttons are centred with 15 px between them; the two buttons take 120 + 200 px,
        // which fits inside the 620 px usable width.
        rodape.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setForeground(new java.awt.Color(43, 131, 201));
        botaoLink3.setText("Gravar informações");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink3);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * "Fechar janela" discards any edits: it closes without copying the fields back into the
     * product.
     */
    private void botaoLink1ActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * "Gravar informações" is the only path that writes the fields back into the product and saves
     * it.
     */
    private void botaoLink3ActionPerformed(ActionEvent evt) {
        aplicar();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Enter moves focus around the six text fields in a loop: name 2, price 2, name 3, price 3,
     * the discount quantity and its unit price, then back to name 2. The checkbox is not in the
     * cycle.
     */
    private void txtNomePreco2KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtPrecoVenda2);
        }
    }

    private void txtPrecoVenda2KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtNomePreco3);
        }
    }

    private void txtNomePreco3KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtPrecoVenda3);
        }
    }

    private void txtPrecoVenda3KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtQuantidadeDesconto);
        }
    }

    private void txtQuantidadeDescontoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtPrecoUnidadeQuantidadeDesconto);
        }
    }

    private void txtPrecoUnidadeQuantidadeDescontoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtNomePreco2);
        }
    }

    /**
     * Must be called before the dialog is shown and before aplicar, since aplicar writes into the
     * product stored here. Every field is overwritten, so text left from an earlier product does
     * not carry over. The four numeric values are shown as the text returned by CampoUtil.D2.
     */
    public void informar(Produto produto) {
        this.produto = produto;

        txtNomeProduto.setText(produto.getDescricao());
        // The checkbox mirrors isSolicitarPrecoNaTela and is written back unchanged by aplicar.
        txtSolicitarPreco.setSelected(produto.isSolicitarPrecoNaTela());

        txtNomePreco2.setText(produto.getNomePrecoVenda2());
        txtPrecoVenda2.setText(CampoUtil.D2(produto.getPrecoVenda2()));
        txtNomePreco3.setText(produto.getNomePrecoVenda3());
        txtPrecoVenda3.setText(CampoUtil.D2(produto.getPrecoVenda3()));
        txtQuantidadeDesconto.setText(CampoUtil.D2(produto.getQuantidadeDesconto()));
        txtPrecoUnidadeQuantidadeDesconto.setText(CampoUtil.D2(produto.getPrecoUnidadeQuantidadeDesconto()));
    }

    /**
     * Does nothing if the user declines the confirmation; the dialog stays open with the edits
     * intact. On confirmation the order matters: the setters run first, then salvar, and only then
     * fechar, because fechar sets produto to null.
     */
    private void aplicar() {
        if (MensagemUtil.confirmacao("Gravar os dados do registro ?")) {
            produto.setSolicitarPrecoNaTela(txtSolicitarPreco.isSelected());

            // Names are trimmed and upper-cased before storing; for example, "  combo família "
            // becomes "COMBO FAMÍLIA".
            produto.setNomePrecoVenda2(txtNomePreco2.getText().trim().toUpperCase());
            // CampoUtil.DF2 takes the field component itself rather than its text, and its result
            // is stored directly as the price.
            produto.setPrecoVenda2(CampoUtil.DF2(txtPrecoVenda2));
            produto.setNomePrecoVenda3(txtNomePreco3.getText().trim().toUpperCase());
            produto.setPrecoVenda3(CampoUtil.DF2(txtPrecoVenda3));
            // The discount quantity and its unit price are stored independently; nothing here
            // checks one against the other or against the other prices.
            produto.setQuantidadeDesconto(CampoUtil.DF2(txtQuantidadeDesconto));
            produto.setPrecoUnidadeQuantidadeDesconto(CampoUtil.DF2(txtPrecoUnidadeQuantidadeDesconto));
            // Saves the same object that informar received; the dialog keeps no copy of its own.
            repository.salvar(produto);
            fechar();
            // The success notice is anchored to the product registration form's shared instance,
            // not to this dialog, which fechar has just disposed.
            NotifyManager.sucesso(FormCadastroProduto.getInstancia(), "Realizada manutenção...");
        }
    }

    /**
     * Public so callers can close the dialog themselves. Clearing produto stops a later aplicar
     * from writing into a product that is no longer shown. Clearing formulario makes the next
     * getInstancia build a new dialog rather than return this disposed one.
     */
    public void fechar() {
        produto = null;
        janela = null;
        formulario = null;
        dispose();
    }

    /**
     * Moves focus to the given component. For a text field, it also selects the whole text, so the
     * next keystroke replaces the old value instead of appending to it.
     */
    private void focoNoCampo(final JComponent campo) {
        campo.grabFocus();
        if (campo instanceof JTextField) {
            final JTextField campoSelecionar = (JTextField) campo;
            // selectAll covers the full text; setting the start to 0 keeps the selection anchored
            // at the beginning of the field.
            campoSelecionar.selectAll();
            campoSelecionar.setSelectionStart(0);
        }
    }

}
