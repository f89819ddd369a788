/*
 * Modal, undecorated dialog that attaches a new picture to a product. The product comes from a
 * typed code or the product search dialog and is kept in item. A chosen file path is held in
 * lbEnderecoImagem and previewed in lbImagem. Saving goes through finalizarEdicao and getDados,
 * which either hands the file to ProdutoMoverFotoDiretorio or stores resized image data on the
 * product, then saves through the repository and clears the form. The company configuration flag
 * for a photo directory decides both how the current photo is shown and how the new one is stored.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cadastro.ProdutoMoverFotoDiretorio;
import com.galrinia.modelo.Produto;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.estoque.RelatorioProdutosComFotosDuplicadas;
import com.galrinia.relatorio.estoque.RelatorioProdutosSemFotos;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ImageResizerService;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class FormProdutoAlterarFoto extends JDialog {

    /**
     * Product being edited. setarDadosItem sets it, limparCampos clears it, and finalizarEdicao
     * treats null as "no product selected".
     */
    public Produto item;
    private ProdutoRepository repository;

    /**
     * Holds the product search dialog opened by chamarJanelaPesquisaProdutos. Escape and
     * fecharFormulario drop the reference.
     */
    private JDialog janela;

    /**
     * Shared instance returned by getInstancia. Escape and fecharFormulario reset it to null, so
     * the next getInstancia call builds a fresh dialog.
     */
    private static FormProdutoAlterarFoto formProdutoAlterarFoto;

    private JButton btCalcularTotal;
    private JButton btConfirmar;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel14;
    private JLabel jLabel6;
    private JLabel lbEnderecoImagem;
    private JLabel lbImagem;
    private JPanel panelImagem1;
    /**
     * These fields are static, so each new instance overwrites them in initComponents, and they
     * always point at the latest dialog's fields.
     */
    public static JTextField txtCodigo;
    public static JTextField txtDescricao;

    public FormProdutoAlterarFoto() {
        initComponents();

        repository = new ProdutoRepository();

        setIconImage(new IconeSistema().iconeDoSistema());
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Escape closes the dialog the same way fecharFormulario does. It clears the static
        // instance so a disposed dialog is never handed out again.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formProdutoAlterarFoto = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
        // focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Puts the cursor in the code field so the user can type or scan a code as soon as the
        // dialog opens.
        txtCodigo.requestFocus();
        txtCodigo.selectAll();

    }

    /**
     * Creates the dialog lazily on first call and returns the same object until it is closed.
     */
    public static FormProdutoAlterarFoto getInstancia() {
        if (formProdutoAlterarFoto == null) {
            formProdutoAlterarFoto = new FormProdutoAlterarFoto();
        }
        return formProdutoAlterarFoto;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        btConfirmar = new JButton();
        txtDescricao = new JTextField();
        jLabel6 = new JLabel();
        txtCodigo = new JTextField();
        jLabel14 = new JLabel();
        btCalcularTotal = new JButton();
        panelImagem1 = new JPanel();
        lbImagem = new JLabel();
        jButton3 = new JButton();
        lbEnderecoImagem = new JLabel();
        jButton4 = new JButton();
        jButton5 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so the dialog blocks its owner while the user works in it.
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Alterar foto do produto");
        jInternalFrame1.setVisible(true);
        // Every component below is placed at fixed pixel coordinates (x, y, width, height) in a
        // form about 900 by 550.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btConfirmar.setFont(new java.awt.Font("Dialog", 2, 36));
        btConfirmar.setText("Salvar produto");
        btConfirmar.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btConfirmar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btConfirmar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 500, 900, 50));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(0, 0, 0));
        txtDescricao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtDescricao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 60, 610, 45));

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Descrição");
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 150, 30));

        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(204, 0, 51));
        txtCodigo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtCodigo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 430, 45));

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Código");
        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel14.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 150, 30));

        // Despite its name, this button next to the description field opens the product search
        // dialog.
        btCalcularTotal.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        btCalcularTotal.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btCalcularTotal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCalcularTotalActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btCalcularTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(780, 60, 110, 45));

        panelImagem1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelImagem1.setLayout(new BorderLayout());

        lbImagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelImagem1.add(lbImagem, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(panelImagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 125, 420, 330));

        jButton3.setFont(new java.awt.Font("Dialog", 0, 24));
        jButton3.setText("Buscar imagem do produto");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 460, 420, 30));
        // This label is also the form's state: its text is the path of the newly chosen image, and
        // getDados reads it back when saving.
        jInternalFrame1.getContentPane().add(lbEnderecoImagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 105, 880, 20));

        jButton4.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
        jButton4.setText("Produtos sem foto");
        jButton4.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton4, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 10, 280, 45));

        jButton5.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
        jButton5.setText("Fotos Duplicadas");
        jButton5.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton5, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 125, 220, 45));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btConfirmarActionPerformed(ActionEvent evt) {
        finalizarEdicao();
    }

    private void btCalcularTotalActionPerformed(ActionEvent evt) {
        chamarJanelaPesquisaProdutos();
    }

    /**
     * Enter with a non-blank code looks the product up directly. A blank or whitespace-only field,
     * such as "  ", opens the search dialog instead.
     */
    private void txtCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (StringUtils.isNotBlank(txtCodigo.getText().trim())) {
                buscarProdutoPeloCodigo();
            } else {
                chamarJanelaPesquisaProdutos();
            }
        }
    }

    public void chamarJanelaPesquisaProdutos() {
        janela = FormPesquisaProdutoAlterarFoto.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        buscarEnderecoImagem();
    }

    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            chamarJanelaPesquisaProdutos();
        }
    }

    /**
     * Both report buttons only build a report object and pass it to ExecutorRelatorio. They do not
     * touch the current item.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        RelatorioProdutosSemFotos relatorio = new RelatorioProdutosSemFotos();
        ExecutorRelatorio.executar(relatorio);
    }

    private void jButton5ActionPerformed(ActionEvent evt) {
        RelatorioProdutosComFotosDuplicadas relatorio = new RelatorioProdutosComFotosDuplicadas();
        ExecutorRelatorio.executar(relatorio);
    }

    public void fecharFormulario() {

        janela = null;
        formProdutoAlterarFoto = null;
        dispose();

    }

    /**
     * Clears the form first, which also discards any image path chosen for a previous product,
     * then fills it from p.
     */
    public void setarDadosItem(Produto p) {
        limparCampos();
        item = p;

        txtCodigo.setText(item.getCodigo());
        txtDescricao.setText(item.getDescricao());

        // In directory mode the current photo is loaded from the product's stored path. Otherwise
        // it comes from the photo data stored on the product.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()) {

            if (StringUtils.isNotBlank(p.getEnderecoFotoDiretorio())) {
                // Clearing the text leaves only the image in the label instead of image plus
                // leftover text.
                lbImagem.setText(null);
                InserirImagemJLabel.setarImagem(p.getEnderecoFotoDiretorio(), lbImagem);
            } else {
                lbImagem.setText("Sem imagem");
            }

        } else {
            if (p.getFoto() != null) {
                lbImagem.setText(null);
                InserirImagemJLabel.setarImagem(p.getFoto(), lbImagem);
            } else {
                lbImagem.setIcon(null);
                lbImagem.setText("Sem imagem");
            }
        }

        // limparCampos moved focus to the code field. Once a product is loaded, focus moves on to
        // the description.
        txtDescricao.grabFocus();
        txtDescricao.selectAll();

    }

    /**
     * Public entry for saving. It is reached from finalizarEdicao only after item is known to be
     * non-null.
     */
    public void getDados() {

        // A null label text means no new file was chosen, so the image step is skipped and the
        // product is saved with its photo unchanged.
        if (lbEnderecoImagem.getText() != null) {
            ImageResizerService redimecionador = new ImageResizerService();
            try {
                
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()) {
                    ProdutoMoverFotoDiretorio produtoMoverFotoDiretorio = new ProdutoMoverFotoDiretorio();
                    // Directory mode passes the trimmed source path and the product to
                    // ProdutoMoverFotoDiretorio, which handles the file and the product's
                    // reference to it.
                    produtoMoverFotoDiretorio.mover(lbEnderecoImagem.getText().trim(), item);
                } else {
                    // Otherwise the file is read and resized to the preview label's current width
                    // and height, and the result is stored on the product itself.
                    item.setFoto(
                            redimecionador.read(
                                    lbEnderecoImagem.getText(),
                                    lbImagem.getWidth(),
                                    lbImagem.getHeight()
                            ));
                }                
                
            } catch (IOException ex) {
                // Returning here skips the save and the clearing. The product and path stay on
                // screen, so the user can pick another file and try again.
                MensagemUtil.mensagemGrande(ex.getMessage());
                return;
            }

        }

        // Saved only after the image step succeeded or was skipped. The form is then emptied for
        // the next product.
        repository.salvar(item);
        MensagemUtil.mensagemGrande("Foto alterada no item");
        limparCampos();
    }

    /**
     * Resets every field and item, then returns focus to the code field, ready for the next
     * lookup.
     */
    private void limparCampos() {
        lbEnderecoImagem.setText(null);
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        lbImagem.setIcon(null);
        lbImagem.setText(null);
        item = null;
        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    /**
     * Without a selected product the save button only shows a warning, so getDados never sees a
     * null item.
     */
    private void finalizarEdicao() {
        if (item != null) {
            getDados();
        } else {
            JOptionPane.showMessageDialog(rootPane, "<html><h1>Selecione um produto</h1></html>");
        }
    }

    /**
     * Looks the product up by the trimmed code. A found product fills the form through
     * setarDadosItem.
     */
    private void buscarProdutoPeloCodigo() {
        String codigo = txtCodigo.getText().trim();
        
        Produto produto = repository.buscarCodidoBarrasSilencioso(codigo);
        
        if (Optional.ofNullable(produto).isPresent()) {
            setarDadosItem(produto);
        } else {
            // For example, code "789" with no match shows "Item com código 789 não encontrado".
            // Focus stays in the code field with the text selected for retyping.
            MensagemUtil.mensagemGrande("Item com código "+codigo+" não encontrado");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

    /**
     * Lets the user pick an image file, records its path, and previews it. This path is what
     * getDados later stores or moves.
     */
    private void buscarEnderecoImagem() {

        // A null result, for example when the picker is cancelled, is treated as no selection.
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());

        if (enderecoImg.isPresent()) {

            lbEnderecoImagem.setText(enderecoImg.get());

            try {
                // The preview always reads the file as raw bytes, whichever storage mode is
                // active. If reading fails, the message is shown and the path stays in the label.
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagem.getText())), lbImagem);
            } catch (IOException ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }

        } else {
            // Clearing the path makes getDados skip the image step, so a cancelled selection does
            // not reuse an earlier path.
            lbEnderecoImagem.setText(null);
        }

    }

}
