/*
 * Dialog for viewing and replacing one product's photo, kept as a single shared instance that
 * getInstancia builds on demand and fechar discards. A caller gets the instance and calls informar
 * with the product before showing it. Depending on a company setting, the stored image comes from
 * a directory path or from photo bytes on the product. "Buscar foto" lets the user pick a file,
 * previews it and keeps its path in lbEnderecoImagem. "Gravar informações" asks for confirmation,
 * stores that file the configured way, saves the product and closes. Escape, both close buttons
 * and the window close event all end in fechar.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.helpers.cadastro.ProdutoMoverFotoDiretorio;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ImageUtil;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class FormProdutoFoto extends javax.swing.JDialog {

    /**
     * Product being edited; informar sets it, aplicar writes the new photo into it and saves it,
     * and fechar clears it.
     */
    private Produto produto;
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; fechar sets it back to null so the next request
     * builds a fresh dialog with no leftover product or selected path.
     */
    private static FormProdutoFoto formulario;

    public FormProdutoFoto() {
        // Must run first: it creates every component the rest of the constructor touches and calls
        // setUndecorated(true), which the transparent background below depends on.
        this.initComponents();
        // A fully transparent window background lets the rounded corners of the title and footer
        // panels show; AWT rejects a non-opaque background on a decorated dialog, so this has to
        // follow initComponents.
        this.setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child component holds focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Routing the close event through fechar also clears the shared instance and product,
        // which DISPOSE_ON_CLOSE alone would not do.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }

    /**
     * Lazily creates the dialog on the first call or after fechar has cleared it; until then every
     * caller gets the same window and its current state.
     */
    public static FormProdutoFoto getInstancia() {
        if (formulario == null) {
            formulario = new FormProdutoFoto();
        }
        return formulario;
    }

    private void initComponents() {

        lbEnderecoImagem = new javax.swing.JLabel();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo186 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNomeProduto = new javax.swing.JLabel();
        panelCodigo187 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        lbImagem = new javax.swing.JLabel();
        botaoLink3 = new BotaoLink();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new BotaoLink();
        botaoLink2 = new BotaoLink();

        // Minimum, maximum and preferred sizes are all 642x508, so pack gives the undecorated
        // dialog that fixed size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setMaximumSize(new java.awt.Dimension(642, 508));
        setMinimumSize(new java.awt.Dimension(642, 508));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(642, 508));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("MANUTEN\u00c7\u00c3O DE FOTO DO ITEM");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        // Name banner spans x 10 to 620, so its centre is at 315.
        centro.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 610, 50));

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Imagem do item");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        lbImagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelCodigo187.add(lbImagem, java.awt.BorderLayout.CENTER);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setForeground(new java.awt.Color(43, 131, 201));
        botaoLink3.setText("Buscar foto");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(30, 30));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        panelCodigo187.add(botaoLink3, java.awt.BorderLayout.PAGE_END);

        // Image panel at x 170 with width 290 also has its centre at 170 + 145 = 315, so it sits
        // centred under the name banner.
        centro.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 50, 290, 320));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        botaoLink2.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink2.setForeground(new java.awt.Color(43, 131, 201));
        botaoLink2.setText("Gravar informações");
        botaoLink2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink2.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink2ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink2);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void botaoLink2ActionPerformed(java.awt.event.ActionEvent evt) {
        aplicar();
    }

    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {
        buscarEnderecoImagem();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }


    /**
     * Holds the path of the file chosen in buscarEnderecoImagem; a blank or null text means no new
     * image was picked, and aplicar then saves the product without touching its photo.
     */
    private javax.swing.JLabel lbEnderecoImagem;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel lbImagem;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo186;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo187;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private javax.swing.JLabel txtNomeProduto;
    private BotaoLink botaoLink1;
    private BotaoLink botaoLink2;
    private BotaoLink botaoLink3;

    /**
     * Must be called before the dialog is used, because aplicar saves whatever product was given
     * here.
     */
    public void informar(Produto produto) {
        this.produto = produto;
        this.txtNomeProduto.setText(produto.getDescricao());
        // With the photo directory enabled the image is read from the product's stored path;
        // otherwise it comes from the photo bytes on the product.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()) {
            if (StringUtils.isNotBlank(produto.getEnderecoFotoDiretorio())) {
                // Clears a "Sem imagem" text left by an earlier display so only the image shows.
                lbImagem.setText(null);
                InserirImagemJLabel.setarImagem(produto.getEnderecoFotoDiretorio(), lbImagem);
            } else {
                lbImagem.setText("Sem imagem");
            }
        } else {
            if (produto.getFoto() != null) {
                lbImagem.setText(null);
                InserirImagemJLabel.setarImagem(produto.getFoto(), lbImagem);
            } else {
                // Removes any image left from a previous product before showing the placeholder
                // text.
                lbImagem.setIcon(null);
                lbImagem.setText("Sem imagem");
            }
        }
    }

    /**
     * Saves only after the user confirms; when a file was picked it is stored the way the company
     * setting selects before the product is saved.
     */
    private void aplicar() {
        if (MensagemUtil.confirmacao("Gravar os dados do registro ?")) {
            if (StringUtils.isNotBlank(lbEnderecoImagem.getText())) {
                // Any failure while moving or compressing the file is logged and shown, and the
                // save below is skipped so the dialog stays open.
                try {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()) {
                        ProdutoMoverFotoDiretorio produtoMoverFotoDiretorio = new ProdutoMoverFotoDiretorio();
                        // Directory mode hands the chosen path and the product to
                        // ProdutoMoverFotoDiretorio instead of keeping image bytes on the product.
                        produtoMoverFotoDiretorio.mover(lbEnderecoImagem.getText(), produto);
                    } else {
                        // Database mode compresses the chosen file and puts the resulting bytes
                        // into the product's photo.
                        ImageUtil image = ImageUtil.init(new File(lbEnderecoImagem.getText()));
                        image.compressaoEmFila();
                        produto.setFoto(image.getImageBytes());
                    }
                } catch (Exception ex) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                    MensagemUtil.mensagemGrande(ex.getMessage());
                    return;
                }
            }
            // Reached with no file picked or after the file step succeeded; a failure in that step
            // returns earlier and nothing is saved.
            ProdutoRepository repository = new ProdutoRepository();
            repository.salvar(produto);
            // The dialog is disposed before the notice, so the success notice goes to the product
            // registration form.
            this.fechar();
            NotifyManager.sucesso(FormCadastroProduto.getInstancia(), "Realizada manutenção...");
        }
    }

    /**
     * Drops the product and the shared instance, then disposes the window; a later getInstancia
     * gets a new dialog that needs informar again.
     */
    public void fechar() {
        produto = null;
        janela = null;
        formulario = null;
        this.dispose();
    }

    private void buscarEnderecoImagem() {
        // A null path from the chooser becomes an empty Optional and takes the else branch.
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {

            lbEnderecoImagem.setText(enderecoImg.get());
            try {
                // Reads the whole file into memory only to preview it; if reading fails the path
                // stays in lbEnderecoImagem, so aplicar still tries to use that file.
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagem.getText())), lbImagem);
            } catch (IOException ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            // Clears any earlier selection so aplicar will not store a previously chosen file.
            lbEnderecoImagem.setText(null);
        }
    }
}
