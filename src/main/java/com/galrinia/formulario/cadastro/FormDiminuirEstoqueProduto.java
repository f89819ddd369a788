/*
 * Lowers a product's stock by a typed quantity, using a modal borderless dialog shared through
 * getInstancia. The caller passes the product to setarEstoque, which shows its description and
 * current stock, and then shows the dialog. Enter in the quantity field or the button runs
 * processar. After the user confirms and the quantity is checked to be above zero, processar
 * lowers the stock, saves the product, records a negative movement with the previous quantity,
 * reloads the product registration list and closes. Closing disposes the dialog, clears the static
 * cache and returns focus to the product search field.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.cadastro.produto.FormCadastroProduto;
import com.galrinia.helpers.produto.SalvaProdutoRegistraMovimentacao;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormDiminuirEstoqueProduto extends JDialog {

    public JDialog janela;
    /**
     * Cached dialog returned by getInstancia. fechar resets it to null.
     */
    public static FormDiminuirEstoqueProduto formAguarde;
    /**
     * Product being adjusted. Only setarEstoque with a non-null argument sets it.
     */
    public Produto produto;

    public FormDiminuirEstoqueProduto() {
        setIconImage(new IconeSistema().iconeDoSistema());
        initComponents();
        setModal(true);

        {//ESCAPE PARA FECHAR O DIALOG
            KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
            Action escapeAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fechar();
                }
            };
            getRootPane()
                    .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(escapeKeyStroke, "ESCAPE");
            getRootPane().getActionMap().put("ESCAPE", escapeAction);
        }

        // setarEstoque requests focus again once a product has been set.
        txtValor.grabFocus();
        txtValor.selectAll();
    }

    public static FormDiminuirEstoqueProduto getInstancia() {
        if (formAguarde == null) {
            formAguarde = new FormDiminuirEstoqueProduto();
        }
        return formAguarde;
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        frameInterno = new JInternalFrame();
        jButton8 = new JButton();
        txtValor = new JFormattedTextField();
        txtQuantidade = new JLabel();
        jPanel1 = new JPanel();
        txtProduto = new JLabel();
        jLabel4 = new JLabel();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Processando...");
        setUndecorated(true);

        frameInterno.setTitle("Diminuir quantidade de estoque");
        frameInterno.setToolTipText("");
        frameInterno.setFont(new Font("SansSerif", Font.PLAIN, 12));
        frameInterno.setVisible(true);
        frameInterno.getContentPane().setLayout(new AbsoluteLayout());

        jButton8.setFont(new Font("Arial", Font.PLAIN, 24));
        jButton8.setText("Diminuir estoque do produto");
        jButton8.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        frameInterno.getContentPane().add(jButton8, new AbsoluteConstraints(0, 200, 590, 50));

        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // processar reads the raw text and parses it with CampoUtil, not through this formatter.
        txtValor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.#####"))));
        txtValor.setText("0,00");
        txtValor.setFont(new Font("Tahoma", Font.PLAIN, 30));
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        frameInterno.getContentPane().add(txtValor, new AbsoluteConstraints(150, 150, 310, 40));

        txtQuantidade.setFont(new Font("Tahoma", 2, 24));
        txtQuantidade.setForeground(new Color(153, 0, 0));
        txtQuantidade.setHorizontalAlignment(SwingConstants.LEFT);
        frameInterno.getContentPane().add(txtQuantidade, new AbsoluteConstraints(50, 80, 510, 30));

        jPanel1.setBackground(new Color(0, 0, 0));
        jPanel1.setLayout(new BorderLayout());

        txtProduto.setFont(new Font("Tahoma", Font.PLAIN, 24));
        txtProduto.setForeground(new Color(255, 255, 0));
        txtProduto.setHorizontalAlignment(SwingConstants.CENTER);
        jPanel1.add(txtProduto, BorderLayout.CENTER);

        frameInterno.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 590, 80));

        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 24));
        jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel4.setText("Quantidade lançamento ( - )");
        frameInterno.getContentPane().add(jLabel4, new AbsoluteConstraints(150, 110, 310, 40));

        getContentPane().add(frameInterno, BorderLayout.CENTER);

        pack();
    }

    private void jButton8ActionPerformed(ActionEvent evt) {
        processar();
    }

    private void txtValorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processar();
        }
    }

    /**
     * Returns focus to the product registration search with its text selected, so the user can
     * search again at once.
     */
    private void fechar() {
        janela = null;
        formAguarde = null;
        dispose();

        FormCadastroProduto.getInstancia().txtPesquisar.grabFocus();
        FormCadastroProduto.getInstancia().txtPesquisar.selectAll();
    }

    private void processar() {
        if (produto != null) {
            // If the user declines the confirmation, nothing changes and the dialog stays open.
            if (MensagemUtil.confirmacao("Confirma diminuir o estoque do produto ?")) {

                // Captured before baixarEstoque, so the movement record gets the stock as it stood
                // before this change.
                BigDecimal quantidadeAnterior = produto.getProdutoEstoque().getEstoque();

                ProcessandoRotina.exibir("Baixando estoque...");
                ProdutoRepository repository = new ProdutoRepository();
                BigDecimal valor = CampoUtil.retornaBigDecimalFormatado2Casas(txtValor.getText().trim());
                // Zero or negative quantities are refused, and the processing indicator opened
                // above is closed before the message appears.
                if (valor.compareTo(BigDecimal.ZERO) > 0) {

                    produto.getProdutoEstoque().baixarEstoque(valor);
                    // The product is saved with the lowered stock before the movement is
                    // registered.
                    repository.salvar(produto);

                    // The movement is logged as negative. For example, lowering by 3 records -3
                    // against the previous stock.
                    valor = valor.multiply(new BigDecimal("-1"));
                    SalvaProdutoRegistraMovimentacao.registraMovimentoEstoque(produto, valor, quantidadeAnterior);

                    MensagemUtil.mensagemGrande("Estoque atualizado com sucesso..");
                    // The list is reloaded before the dialog closes, and the processing indicator
                    // is closed only after fechar.
                    ProcessandoRotina.exibir("Atualizando lista de registros...");
                    FormCadastroProduto.getInstancia().limparFormulario();
                    FormCadastroProduto.getInstancia().listarprodutos();
                    fechar();
                    ProcessandoRotina.fechar();
                } else {
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande("A quantidade de estoque para baixa deve ser maior que ZERO");
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Sem estoque selecionado para lançamento");
        }
    }

    public void setarEstoque(Produto p) {
        if (p != null) {
            produto = p;
            txtQuantidade.setText("Quantidade atual " + CampoUtil.converteBigDecimal2String(p.getProdutoEstoque().getEstoque()));
            // Descriptions longer than 45 characters get a single <br/> after the 45th character
            // inside an HTML label. A 60-character description shows 45 characters and then 15,
            // and no further breaks are added.
            txtProduto.setText("<html>" + (p.getDescricao().length() > 45 ? p.getDescricao().substring(0, 45) + "<br/>" + p.getDescricao().substring(45, p.getDescricao().length()) : p.getDescricao()) + "</html>");
            txtValor.grabFocus();
            txtValor.selectAll();
        } else {
            // With a null product, produto keeps whatever value it held before.
            txtProduto.setText("SEM PRODUTO SELECIONADO PARA LANÇAMENTO");
        }
    }

    // Variables declaration - do not modify
    private JButton jButton8;
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JLabel txtProduto;
    private JLabel txtQuantidade;
    /**
     * Static, so each new instance's initComponents reassigns it, and every instance reads the
     * field created last.
     */
    private static JFormattedTextField txtValor;
    public static JInternalFrame frameInterno;
    // End of variables declaration

}
