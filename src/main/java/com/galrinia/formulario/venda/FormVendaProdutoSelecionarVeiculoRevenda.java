/*
 * Shows an undecorated dialog that lists the active vehicles of one product in a combo box and, on
 * confirmation, copies the chosen vehicle's id, the product code, a combined description and the
 * vehicle's sale price into the FormPreVenda singleton. Callers get the dialog through
 * getInstancia and then call setarProduto, which stores the product and fills the combo through
 * ProdutoVeiculoRepository. F5 or the confirm button run confirmar. Escape or the link button
 * cancel and send focus back to the pre-sale code field. Both exit paths clear the static
 * instance, so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoVeiculo;
import com.galrinia.repositorio.ProdutoVeiculoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormVendaProdutoSelecionarVeiculoRevenda extends javax.swing.JDialog {

    /**
     * Replaced by each listar call with the repository result, which may be null.
     */
    private static List<ProdutoVeiculo> registros = new ArrayList<ProdutoVeiculo>();
    /**
     * Singleton slot read by getInstancia and set back to null by fecharFormulario and fechar.
     */
    private static FormVendaProdutoSelecionarVeiculoRevenda formVendaProdutoSelecionarVeiculoRevenda;
    private JDialog janela;

    /**
     * Set by setarProduto; confirmar dereferences it for the code and description, so it must be
     * set before confirming.
     */
    public Produto produto;

    public FormVendaProdutoSelecionarVeiculoRevenda() {
        initComponents();
        // A fully transparent background on the undecorated dialog, so only the painted panels
        // inside it are drawn.
        setBackground(new Color(0, 0, 0, 0));
        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape cancels whichever child, including the combo
        // box, has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 runs the same confirmar as the confirm button, with the same null check and
        // confirmation prompt.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);

        txtObjeto.requestFocus();
    }

    /**
     * Cancel path: clears the singleton, disposes the dialog, then empties and selects
     * FormPreVenda's code field so the operator can type a new code. Unlike fechar, it discards
     * the product code the caller had entered.
     */
    private void fecharFormulario() {
        janela = null;
        formVendaProdutoSelecionarVeiculoRevenda = null;
        super.dispose();
        FormPreVenda.getInstancia().txtCodigo.setText(null);
        FormPreVenda.getInstancia().txtCodigo.grabFocus();
        FormPreVenda.getInstancia().txtCodigo.selectAll();
    }

    /**
     * Creates the dialog lazily and returns the same object until a close path nulls the slot.
     */
    public static FormVendaProdutoSelecionarVeiculoRevenda getInstancia() {
        if (formVendaProdutoSelecionarVeiculoRevenda == null) {
            formVendaProdutoSelecionarVeiculoRevenda = new FormVendaProdutoSelecionarVeiculoRevenda();
        }
        return formVendaProdutoSelecionarVeiculoRevenda;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        menuGrade = new JPopupMenu();
        menuItemRemoverGrade = new JMenuItem();
        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        centro = new JPanel();
        txtObjeto = new UJComboBox();
        txtQuantidadeEstoqueLote4 = new JLabel();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btSim = new SJButtonFlat();

        menuItemRemoverGrade.setText("Remover Grade");
        menuItemRemoverGrade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverGradeActionPerformed(evt);
            }
        });
        menuGrade.add(menuItemRemoverGrade);

        // Window close requests are ignored, so the dialog closes only through Escape, the link
        // button or a confirmed selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        // Minimum, maximum and preferred sizes are all 764x207, matching setBounds below, which
        // fixes the dialog size.
        setMaximumSize(new java.awt.Dimension(764, 207));
        setMinimumSize(new java.awt.Dimension(764, 207));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(764, 207));
        setResizable(false);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("Selecione o veículo da operação");
        titulo.add(jLabel7, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteLayout places each child by its x, y, width and height constraints.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtObjeto.setUI(new SJComboboxUI());
        txtObjeto.setBackground(new java.awt.Color(255, 255, 255));
        txtObjeto.setFont(new java.awt.Font("SansSerif", 1, 24)); // NOI18N
        txtObjeto.setOpaque(false);
        txtObjeto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObjetoKeyPressed(evt);
            }
        });
        // The combo starts at x=90 and is 650 wide, to the right of the "Veículo" label placed at
        // x=5 with width 90.
        centro.add(txtObjeto, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, 650, 40));

        txtQuantidadeEstoqueLote4.setFont(new java.awt.Font("Consolas", 1, 18)); // NOI18N
        txtQuantidadeEstoqueLote4.setHorizontalAlignment(SwingConstants.RIGHT);
        txtQuantidadeEstoqueLote4.setText("Veículo ");
        txtQuantidadeEstoqueLote4.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote4.setAlignmentY(2.0F);
        centro.add(txtQuantidadeEstoqueLote4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 20, 90, 40));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // A centered flow with 15-pixel gaps between the close link and the confirm button.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btSim.setBackground(new java.awt.Color(88, 177, 159));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setText("Confirmar seleção");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(400, 60));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        setBounds(0, 0, 764, 207);
    }

    private void menuItemRemoverGradeActionPerformed(ActionEvent evt) {
    }                                                 

    private void txtObjetoKeyPressed(KeyEvent evt) {
    }

    private void botaoLink1ActionPerformed(ActionEvent evt) {
        fecharFormulario();
    }

    private void btSimActionPerformed(ActionEvent evt) {
        confirmar();
    }

    private SJButtonFlat btSim;
    private BotaoLink botaoLink1;
    private JPanel centro;
    private JLabel jLabel7;
    private JPopupMenu menuGrade;
    private JMenuItem menuItemRemoverGrade;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * Static, so each new dialog's initComponents replaces it, and listar and confirmar always
     * work on the combo of the latest instance.
     */
    private static UJComboBox txtObjeto;
    private JLabel txtQuantidadeEstoqueLote4;

    /**
     * Loads the active vehicles of produto, makes the combo non-editable so only listed vehicles
     * can be picked, removes old items and adds each vehicle. A null result leaves the combo
     * empty, so confirmar then finds no selection and returns.
     */
    private void listar() {
        registros = new ArrayList<>();

        var repository = new ProdutoVeiculoRepository();
        registros = repository.byProdutoAtivo(produto);

        txtObjeto.setEditable(Boolean.FALSE);
        txtObjeto.removeAllItems();

        if (registros != null) {
            registros.stream().forEach(objeto -> {
                txtObjeto.addItem(objeto);
            });
        }

    }

    /**
     * Close path used after a confirmed selection; it leaves FormPreVenda's fields as confirmar
     * wrote them.
     */
    private void fechar() {
        janela = null;
        formVendaProdutoSelecionarVeiculoRevenda = null;
        super.dispose();
    }

    /**
     * The entry point after getInstancia: stores the product and immediately reloads the vehicle
     * list for it.
     */
    public void setarProduto(Produto p) {
        produto = p;
        listar();
    }

    private void confirmar() {

        // The items are the ProdutoVeiculo objects added by listar, so the cast matches.
        var registro = (ProdutoVeiculo) txtObjeto.getSelectedItem();

        // nenhum veículo disponível/selecionado
        if (registro == null) {
            return;
        }

        // FormPreVenda is changed only if the user answers yes; otherwise the dialog stays open
        // with the same selection.
        if (MensagemUtil.confirmacao("Confirma lançamento do veículo selecionado ? ")) {
            // Stores the vehicle id on the pre-sale form so the sale line can be tied to that
            // specific vehicle.
            FormPreVenda.getInstancia().ID_VEICULO_LANCADO = registro.getId();
            FormPreVenda.getInstancia().txtCodigo.setText(produto.getCodigo());
            // Builds text in the form "<descricaoId>- Placa <placa>- Ano <ano>- Modelo <modelo>-
            // Renavam<renavam>", joined by plain string concatenation.
            FormPreVenda.txtDescricao.setText(
                    produto.getDescricaoId() + "- Placa " + registro.getPlaca() + "- Ano " + registro.getAno() + "- Modelo " + registro.getModelo() + "- Renavam"+registro.getRenavam());
            // The price comes from the vehicle's own sale value, not from the product, converted
            // to text by CampoUtil.
            FormPreVenda.txtPreco.setText(CampoUtil.converteBigDecimal2String(registro.getValorVenda()));

            // Moves focus to the quantity field, with its text selected, before this dialog is
            // disposed.
            FormPreVenda.txtQuantidade.requestFocus();
            FormPreVenda.txtQuantidade.selectAll();

            fechar();
        }
    }

}
