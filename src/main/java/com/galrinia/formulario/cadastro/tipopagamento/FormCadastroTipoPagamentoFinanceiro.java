/*
 * Shows an undecorated dialog with three check boxes that edit the financial flags of one
 * TipoPagamento record, then saves that record through a TipoPagamentoRepository shared by all
 * instances. The expected order is getInstancia, then setarTipoPagamento, then the Salvar button.
 * Salvar copies the boxes back into the same object in getTipoPagamento and persists it in
 * cadastrar. The cheque flag is kept only when the record's NFe payment form is CHEQUE. Escape,
 * the window-closing event, Cancelar, Fechar janela and a successful save all go through fechar,
 * which clears the cached instance so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.cadastro.tipopagamento;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormCadastroTipoPagamentoFinanceiro extends JDialog {

    /**
     * Record being edited. setarTipoPagamento sets it and getTipoPagamento changes it in place, so
     * the caller's own object shows the box states even when the save then fails.
     */
    private TipoPagamento registro;
    /**
     * Dialog cached by getInstancia; fechar sets it back to null so a disposed dialog is not
     * handed out again.
     */
    private static FormCadastroTipoPagamentoFinanceiro formulario;
    private JDialog janela;
    /**
     * Created once when the class loads and shared by every instance of this dialog.
     */
    private static TipoPagamentoRepository repository = new TipoPagamentoRepository();

    public FormCadastroTipoPagamentoFinanceiro() {
        initComponents();
        // Fully transparent window background, so only the rounded panels paint. It must come
        // after initComponents, because a window must already be undecorated (set there) before it
        // accepts a translucent background; otherwise AWT throws IllegalComponentStateException.
        setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child has focus; the "ESCAPE" key
        // links this input-map entry to the action-map entry on the next line.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Sends a platform close request through fechar, so the static cache is cleared as well as
        // the window disposed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }

    /**
     * Builds the dialog lazily. Until fechar runs, repeated calls return the same object, which
     * keeps its previous box states until setarTipoPagamento overwrites them.
     */
    public static FormCadastroTipoPagamentoFinanceiro getInstancia() {
        if (formulario == null) {
            formulario = new FormCadastroTipoPagamentoFinanceiro();
        }
        return formulario;
    }

    private void initComponents() {

        panelPrincipal = new EPanelShadow();
        panelTopo = new PanelRound();
        jLabel49 = new JLabel();
        centro = new JPanel();
        panelDados = new JPanel();
        txtReceberConta = new JCheckBox();
        cbRegistroDeCheque = new JCheckBox();
        txtPagarConta = new JCheckBox();
        rodape = new PanelRound();
        panelTabela1 = new EPanelShadow();
        btSalvar = new SJButtonFlat();
        btCancelar = new SJButtonFlat();
        btFechar = new BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // Minimum, maximum and preferred sizes are all 754x231, which pins the dialog to a single
        // size.
        setMaximumSize(new java.awt.Dimension(754, 231));
        setMinimumSize(new java.awt.Dimension(754, 231));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(754, 231));

        panelPrincipal.setBackground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal.setForeground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setLayout(new java.awt.BorderLayout());

        panelTopo.setBackground(new java.awt.Color(255, 204, 0));
        panelTopo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new java.awt.Dimension(70, 70));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new java.awt.BorderLayout());

        jLabel49.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel49.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel49.setText("DADOS FINANCEIRO (Tipo de Pagamento)");
        panelTopo.add(jLabel49, java.awt.BorderLayout.CENTER);

        panelPrincipal.add(panelTopo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new java.awt.CardLayout());

        panelDados.setOpaque(false);
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtReceberConta.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtReceberConta.setText("Receber contas");
        txtReceberConta.setOpaque(false);
        // AbsoluteLayout places the boxes by y, not by the order they are added: Receber contas
        // sits at y=10, Pagar contas at 30 and Registrar cheques at 50, even though the cheque box
        // is added second.
        panelDados.add(txtReceberConta, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 150, 15));

        cbRegistroDeCheque.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        cbRegistroDeCheque.setText("Registrar cheques");
        cbRegistroDeCheque.setOpaque(false);
        panelDados.add(cbRegistroDeCheque, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 150, 15));

        txtPagarConta.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtPagarConta.setText("Pagar contas");
        txtPagarConta.setOpaque(false);
        panelDados.add(txtPagarConta, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 150, 15));

        centro.add(panelDados, "cardDados");

        panelPrincipal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(60, 60));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        // Right alignment, with 15 px horizontal and 5 px vertical gaps.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

        panelTabela1.setBackground(new java.awt.Color(255, 255, 255));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(255, 255, 255));
        panelTabela1.setOpaque(true);
        // Left alignment, with a 5 px horizontal gap and no vertical gap.
        panelTabela1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btSalvar.setBackground(new java.awt.Color(255,204,0));
        btSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar.setText("SALVAR");
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar.setPreferredSize(new java.awt.Dimension(200, 35));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelTabela1.add(btSalvar);

        btCancelar.setBackground(new java.awt.Color(255,71,87));
        btCancelar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar.setText("CANCELAR");
        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar.setPreferredSize(new java.awt.Dimension(200, 35));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelTabela1.add(btCancelar);

        rodape.add(panelTabela1);

        btFechar.setBackground(new java.awt.Color(204, 204, 204));
        btFechar.setForeground(new java.awt.Color(245, 59, 87));
        btFechar.setText("Fechar janela");
        btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFechar.setPreferredSize(new java.awt.Dimension(120, 30));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        panelPrincipal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

        // Passing null to setLocationRelativeTo centers the dialog on the screen.
        setSize(new java.awt.Dimension(754, 231));
        setLocationRelativeTo(null);
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        cadastrar();
    }

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Clears the boxes first, then ticks each one from the matching flag of the record. It must
     * run before a save, because getTipoPagamento dereferences registro; without it the save
     * throws and cadastrar shows the error as a warning.
     */
    public void setarTipoPagamento(TipoPagamento registro) {
        this.limparCampos();
        this.registro = registro;

        txtReceberConta.setSelected(registro.getReceberConta());
        txtPagarConta.setSelected(registro.getPagarConta());
        cbRegistroDeCheque.setSelected(registro.getCriarRegistroCheque());
    }

    /**
     * Copies the boxes into registro and returns that same object. The cheque flag follows its box
     * only when getFormaPagamento().getFormaNFe() equals EFormaPagamento.CHEQUE; for any other
     * form it is forced to FALSE. For example, a ticked Registrar cheques on a non-cheque form is
     * saved as false.
     */
    private TipoPagamento getTipoPagamento() {
        if (this.registro.getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE))
            this.registro.setCriarRegistroCheque(this.cbRegistroDeCheque.isSelected());
        else
            this.registro.setCriarRegistroCheque(Boolean.FALSE);
        registro.setReceberConta(txtReceberConta.isSelected());
        registro.setPagarConta(txtPagarConta.isSelected());
        return registro;
    }

    /**
     * Unticks all three boxes so no flag from a previously loaded record carries over into the
     * next one.
     */
    private void limparCampos() {
        txtPagarConta.setSelected(Boolean.FALSE);
        cbRegistroDeCheque.setSelected(Boolean.FALSE);
        txtReceberConta.setSelected(false);
    }

    /**
     * Runs in this order: read the boxes, persist, notify success, close. Any exception leaves the
     * dialog open and shows its message as a warning, and registro may already have been updated
     * in memory by then.
     */
    private void cadastrar() {
        try {
            registro = getTipoPagamento();
            repository.salvar(registro);
            NotifyManager.sucesso(this, "Tipo de Pagamento cadastrado com sucesso..");
            fechar();
        } catch (Exception ex) {
            NotifyManager.aviso(this, ex.getMessage());
        }
    }

    /**
     * Clears the static cache before disposing, so the next getInstancia creates a new dialog
     * instead of returning this disposed one.
     */
    private void fechar() {
        formulario = null;
        janela = null;
        this.dispose();
    }

    private BotaoLink btFechar;
    private SJButtonFlat btCancelar;
    private SJButtonFlat btSalvar;
    private JCheckBox cbRegistroDeCheque;

    private JPanel centro;
    private JLabel jLabel49;
    private JPanel panelDados;
    private EPanelShadow panelPrincipal;
    private EPanelShadow panelTabela1;
    private PanelRound panelTopo;
    private PanelRound rodape;
    /**
     * Both are check boxes; getTipoPagamento copies them into the pay and receive flags.
     */
    private JCheckBox txtPagarConta;
    private JCheckBox txtReceberConta;
}
