/*
 * Shows a dialog where the user loads a product, previews its photo and builds a banner for it,
 * either only to view it or to e-mail it to a client picked from a combo box. A product is loaded
 * by typing its code and pressing Enter, or by opening a product search window from the Enter key
 * or the add button. setarDadosItem fills the fields and stores the product in item, and both
 * generation actions read item and the price checkbox. One instance is kept in a static field:
 * getInstancia creates it on demand, and Escape or fecharFormulario clear it so the next call
 * builds a fresh dialog.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cadastro.ProdutoGerarBanner;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormProdutoGerarBannerEnviarPorEmail extends javax.swing.JDialog {

    /**
     * Product currently loaded, or null. Only setarDadosItem sets it, limparCampos resets it to
     * null, and both generation methods refuse to act while it is null.
     */
    public Produto item;
    private ProdutoRepository repository;
    private ClienteRepository clienteRepository;
    /**
     * Holds the search dialog opened by chamarJanelaPesquisaProdutos and is set back to null when
     * this dialog closes.
     */
    private JDialog janela;
    /**
     * Single shared instance handed out by getInstancia; it must be nulled on every close, or
     * getInstancia would return a disposed dialog.
     */
    private static FormProdutoGerarBannerEnviarPorEmail formProdutoGerarBannerEnviarPorEmail;
    private javax.swing.JButton btCalcularTotal;
    private javax.swing.JButton btCalcularTotal1;
    private javax.swing.JButton btConfirmar;
    private UJComboBox cbCliente;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel lbEnderecoImagem;
    private javax.swing.JLabel lbImagem;
    private javax.swing.JPanel panelImagem1;
    /**
     * Static, yet reassigned by initComponents on every construction, so these two fields always
     * point at the fields of the most recently built instance.
     */
    public static javax.swing.JTextField txtCodigo;
    public static javax.swing.JTextField txtDescricao;
    private javax.swing.JCheckBox txtExibirPreco;

    /**
     * Construtor
     */
    public FormProdutoGerarBannerEnviarPorEmail() {
        // Must run first: the lines below use txtExibirPreco, txtCodigo and cbCliente, which
        // initComponents creates.
        initComponents();
        this.repository = new ProdutoRepository();
        this.clienteRepository = new ClienteRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound with WHEN_IN_FOCUSED_WINDOW so it works whichever component has focus,
        // and it does the same as fecharFormulario.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formProdutoGerarBannerEnviarPorEmail = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // The checkbox starts from the company setting each time an instance is built, and a
        // change the user makes lasts only for that instance.
        txtExibirPreco.setSelected(FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroProdutoExibirPrecoBanner());
        txtCodigo.requestFocus();
        txtCodigo.selectAll();
        // Clients are loaded once, at construction, so clients added later appear only after a new
        // instance is created.
        buscarClientes();
    }

    private void buscarClientes() {
        // Emptying the combo first keeps a repeated call from listing each client twice.
        cbCliente.removeAllItems();
        List<Cliente> clientes = clienteRepository.filtrados(new ClienteFiltro());
        clientes.stream().forEach(obj -> {
            cbCliente.addItem(obj);
        });
    }

    /**
     * Retornando a instância
     */
    public static FormProdutoGerarBannerEnviarPorEmail getInstancia() {
        // Lazy creation: the first call, or the first after a close cleared the field, builds a
        // new dialog and reloads its clients.
        if (formProdutoGerarBannerEnviarPorEmail == null) {
            formProdutoGerarBannerEnviarPorEmail = new FormProdutoGerarBannerEnviarPorEmail();
        }
        return formProdutoGerarBannerEnviarPorEmail;
    }

    /**
     * Método gerado pelo Netbeans
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

		jInternalFrame1 = new javax.swing.JInternalFrame();
		btConfirmar = new javax.swing.JButton();
		txtDescricao = new javax.swing.JTextField();
		jLabel6 = new javax.swing.JLabel();
		txtCodigo = new javax.swing.JTextField();
		jLabel14 = new javax.swing.JLabel();
		btCalcularTotal = new javax.swing.JButton();
		panelImagem1 = new javax.swing.JPanel();
		lbImagem = new javax.swing.JLabel();
		lbEnderecoImagem = new javax.swing.JLabel();
		txtExibirPreco = new javax.swing.JCheckBox();
		cbCliente = new UJComboBox();
		jLabel18 = new javax.swing.JLabel();
		btCalcularTotal1 = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Modal, so showing the dialog blocks the caller until it closes, and undecorated, so the
		// internal frame supplies the visible title bar.
		setModal(true);
		setUndecorated(true);

		jInternalFrame1.setTitle("Gerador de Banner");
		jInternalFrame1.setVisible(true);
		jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

		btConfirmar.setFont(new java.awt.Font("Dialog", 0, 36)); // NOI18N
		btConfirmar.setText("Gerar Banner do produto selecionado");
		btConfirmar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		btConfirmar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btConfirmarActionPerformed(evt);
			}
		});
		// AbsoluteLayout places each component at fixed pixel coordinates (x, y, width, height);
		// this button spans the full 900-pixel width at the bottom.
		jInternalFrame1.getContentPane().add(btConfirmar, new AbsoluteConstraints(0, 540, 900, 50));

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
		jInternalFrame1.getContentPane().add(txtDescricao, new AbsoluteConstraints(170, 60, 610, 45));

		jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel6.setText("Descrição");
		jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
		jLabel6.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 70, 150, 30));

		txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
		txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
		txtCodigo.setForeground(new java.awt.Color(204, 0, 51));
		txtCodigo.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtCodigoKeyPressed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(txtCodigo, new AbsoluteConstraints(170, 10, 430, 45));

		jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel14.setText("Código");
		jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
		jLabel14.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		jInternalFrame1.getContentPane().add(jLabel14, new AbsoluteConstraints(10, 20, 150, 30));

		btCalcularTotal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
		btCalcularTotal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		btCalcularTotal.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btCalcularTotalActionPerformed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(btCalcularTotal, new AbsoluteConstraints(780, 60, 60, 45));

		panelImagem1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		panelImagem1.setLayout(new java.awt.BorderLayout());

		lbImagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		panelImagem1.add(lbImagem, java.awt.BorderLayout.CENTER);

		jInternalFrame1.getContentPane().add(panelImagem1, new AbsoluteConstraints(250, 125, 420, 330));
		jInternalFrame1.getContentPane().add(lbEnderecoImagem, new AbsoluteConstraints(10, 105, 880, 20));

		txtExibirPreco.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
		txtExibirPreco.setText("Exibir preço do item");
		jInternalFrame1.getContentPane().add(txtExibirPreco, new AbsoluteConstraints(600, 10, 250, 40));

		cbCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		cbCliente.setAutocompletar(true);
		cbCliente.setFont(new java.awt.Font("Tahoma", 1, 16));
		jInternalFrame1.getContentPane().add(cbCliente, new AbsoluteConstraints(10, 480, 880, 40));

		jLabel18.setFont(new java.awt.Font("Tahoma", 0, 16));
		jLabel18.setText("Cliente envio de e-mail");
		jInternalFrame1.getContentPane().add(jLabel18, new AbsoluteConstraints(10, 460, 350, 20));

		btCalcularTotal1.setFont(new java.awt.Font("Tahoma", 0, 24));
		btCalcularTotal1.setText("Visualizar");
		btCalcularTotal1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		btCalcularTotal1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btCalcularTotal1ActionPerformed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(btCalcularTotal1, new AbsoluteConstraints(680, 410, 210, 45));

		getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

		pack();
	}// </editor-fold>//GEN-END:initComponents

    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        gerarBanner();
    }//GEN-LAST:event_btConfirmarActionPerformed

    private void btCalcularTotalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCalcularTotalActionPerformed
        chamarJanelaPesquisaProdutos();
    }//GEN-LAST:event_btCalcularTotalActionPerformed

    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        // A typed code is looked up directly; an empty field opens the
        // product search instead.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (StringUtils.isNotBlank(txtCodigo.getText().trim())) {
                buscarProdutoPeloCodigo();
            } else {
                chamarJanelaPesquisaProdutos();
            }
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    /**
     * Método para chamar a janela de pesquisar produtos
     */
    public void chamarJanelaPesquisaProdutos() {
        // The search window is also a single shared instance and is shown through ChamarDialog.
        this.janela = FormPesquisaProdutoGerarBannerEnviarPorEmail.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            chamarJanelaPesquisaProdutos();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void btCalcularTotal1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCalcularTotal1ActionPerformed
        gerarBannerSimples();
    }//GEN-LAST:event_btCalcularTotal1ActionPerformed

    /**
     * Fechando o formulário
     */
    public void fecharFormulario() {
        this.janela = null;
        formProdutoGerarBannerEnviarPorEmail = null;
        this.dispose();
    }

    /**
     * Preenchendo os campos com os dados do produto
     * e guardando o objeto
     */
    public void setarDadosItem(Produto p) {
        // Clearing first drops the previous product's image and text. limparCampos leaves focus on
        // txtCodigo, and the end of this method moves it to txtDescricao. p must not be null,
        // because getCodigo is called on it.
        limparCampos();
        item = p;
        txtCodigo.setText(item.getCodigo());
        txtDescricao.setText(item.getDescricao());
        // The configuration decides where the photo comes from: a file path stored on the product,
        // or the photo value held by the product itself.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()) {
            if (StringUtils.isNotBlank(p.getEnderecoFotoDiretorio())) {
                lbImagem.setText(null);
                String endereco = p.getEnderecoFotoDiretorio();
                InserirImagemJLabel.setarImagem(endereco, lbImagem);
            } else {
                // No setIcon(null) is needed here, because limparCampos has already removed the
                // previous icon.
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
        txtDescricao.grabFocus();
        txtDescricao.selectAll();
    }

    /**
     * Método para limpar os campos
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
     * Gerar banner de produto
     */
    private void gerarBanner() {
        // The selected entry is cast to Cliente, so the combo must hold only the Cliente objects
        // added in buscarClientes.
        Cliente cliente = (Cliente) cbCliente.getSelectedObject();
        // The e-mail banner needs both a product and a client. If either is missing, only a large
        // message is shown.
        if (item != null && cliente != null) {
            ProdutoGerarBanner produtoGerarBanner = new ProdutoGerarBanner(item, txtExibirPreco.isSelected(), cliente);
            produtoGerarBanner.gerarEnviadoPorEmail();
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um produto e um cliente</h1></html>");
        }
    }

    /**
     * Método para buscar o item pelo código de barras
     */
    private void buscarProdutoPeloCodigo() {

        // Pegando o código digitado
        String codigo = txtCodigo.getText().trim();

        // Procurando por item pelo código de barras no sistema
        Produto produto = repository.buscarCodidoBarrasSilencioso(codigo);

        // Validando se o item foi encontrado
        if (Optional.ofNullable(produto).isPresent()) {
            // Setando os dados do formulário
            setarDadosItem(produto);

        } else {
            // Caso não tenha sido encontrado
            MensagemUtil.mensagemGrande("Item com código " + codigo + " não encontrado");
            // On a miss, the previously loaded item and its fields stay as they were. The code is
            // reselected so the next typing or scan replaces it.
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

    /**
     * Gerar banner de produto
     */
    private void gerarBannerSimples() {
        // This preview needs no client: it uses the two-argument constructor and gerar instead of
        // the e-mail path.
        if (item != null) {
            ProdutoGerarBanner produtoGerarBanner = new ProdutoGerarBanner(item, txtExibirPreco.isSelected());
            produtoGerarBanner.gerar();
        } else {
            JOptionPane.showMessageDialog(rootPane, "<html><h1>Selecione um produto</h1></html>");
        }
    }
}
