/*
 * Edits one stored boleto title in a fixed-size undecorated dialog that is shared through a static
 * instance. setObjeto copies the title into the calendar, value and description fields. The
 * "Alterar cobrança" button runs salvar, which writes the fields back into the same object through
 * getObjeto, checks for a due date and a positive value, saves through the repository, refreshes
 * FormBoletoGerenciador and closes. Closing by Escape or by the window asks for confirmation
 * first, and every close clears the static instance.
 */
package com.galrinia.formulario.financeiro.boleto;

import com.github.lgooddatepicker.components.CalendarPanel;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.repositorio.BoletoACBrTituloRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Changes a boleto title not yet sent in a remessa: its due date, value and description.
 */
public class FormBoletoAlterar extends javax.swing.JDialog {

    /**
     * Instance handed out by getInstancia. fechar sets it to null, so the next call builds a new
     * dialog with empty fields.
     */
    private static FormBoletoAlterar formBoletoACBr;
    private JDialog janela;
    /**
     * Title being edited. It is null from construction until setObjeto runs, and limparCampos sets
     * it back to null after a save.
     */
    public BoletoACBrTitulo boletoACBrTituloSelecinado;
    private final BoletoACBrTituloRepository repository;

    public FormBoletoAlterar() {
        // initComponents must run first, because limparCampos writes to the calendar it creates.
        initComponents();
        limparCampos();
        repository = new BoletoACBrTituloRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape closes only after the user answers Yes. Any other answer leaves the
                // dialog open with its fields unchanged.
                int valor = MensagemUtil.mensagemConfirmacao("Fechar janela ?");
                if (valor == JOptionPane.YES_OPTION) {
                    fechar();
                }
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // DO_NOTHING_ON_CLOSE is set in initComponents, so a close request does nothing by itself.
        // This listener asks the same confirmation as Escape and only then disposes through
        // fechar.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                int valor = MensagemUtil.mensagemConfirmacao("Fechar janela ?");
                if (valor == JOptionPane.YES_OPTION) {
                    fechar();
                }
            }
        });

    }

    /**
     * The static field is cleared before dispose, so getInstancia never hands out the disposed
     * dialog again.
     */
    private void fechar() {
        formBoletoACBr = null;
        janela = null;
        dispose();
    }

    public static FormBoletoAlterar getInstancia() {
        if (formBoletoACBr == null) {
            formBoletoACBr = new FormBoletoAlterar();
        }
        return formBoletoACBr;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jPopupMenu2 = new JPopupMenu();
        menuItemRemoverNota = new JMenuItem();
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        buttonGroup3 = new ButtonGroup();
        buttonGroup4 = new ButtonGroup();
        buttonGroup5 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel2 = new JPanel();
        btSair1 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        panelDetalhes = new JPanel();
        jLabel54 = new JLabel();
        jPanel12 = new JPanel();
        txtDados = new JLabel();
        txtDataVencimento = new CalendarPanel();
        jLabelValor = new JLabel("Valor do documento");
        txtValor = new javax.swing.JTextField();
        jLabelDescricao = new JLabel("Descrição");
        txtDescricao = new javax.swing.JTextField();

        jMenuItem1.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        jMenuItem1.setText("Excluir registro selecionada");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        menuItemRemoverNota.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        menuItemRemoverNota.setText("Excluir registro selecionada");
        menuItemRemoverNota.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverNotaActionPerformed(evt);
            }
        });
        jPopupMenu2.add(menuItemRemoverNota);

        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Alteração de Títulos / Duplicatas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel2.setLayout(new GridLayout(1, 4));

        btSair1.setText("Alterar cobrança");
        btSair1.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        btSair1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSair1ActionPerformed(evt);
            }
        });
        jPanel2.add(btSair1);

        // The tab pane takes the top 390 pixels and the button strip the next 40. Both sit inside
        // the 330 by 461 size set at the end of this method.
        jInternalFrame1.getContentPane().add(jPanel2, new AbsoluteConstraints(0, 390, 320, 40));

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel54.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel54.setText("Data de Vencimento");
        jLabel54.setFont(new Font("Segoe UI", 0, 24));
        panelDetalhes.add(jLabel54, new AbsoluteConstraints(40, 30, 230, 25));

        jPanel12.setBackground(new Color(0, 0, 0));
        jPanel12.setLayout(new java.awt.BorderLayout());

        txtDados.setHorizontalAlignment(SwingConstants.CENTER);
        txtDados.setText("Alterar boleto");
        txtDados.setFont(new Font("Segoe UI", 0, 18));
        txtDados.setForeground(new Color(255, 255, 0));
        jPanel12.add(txtDados, BorderLayout.CENTER);

        panelDetalhes.add(jPanel12, new AbsoluteConstraints(0, 0, 320, 25));
        panelDetalhes.add(txtDataVencimento, new AbsoluteConstraints(40, 60, 240, -1));
        panelDetalhes.add(jLabelValor, new AbsoluteConstraints(40, 270, 240, 20));
        panelDetalhes.add(txtValor, new AbsoluteConstraints(40, 290, 240, 28));
        panelDetalhes.add(jLabelDescricao, new AbsoluteConstraints(40, 322, 240, 20));
        panelDetalhes.add(txtDescricao, new AbsoluteConstraints(40, 342, 240, 28));

        jTabbedPane1.addTab("Detalhes da Cobrança", panelDetalhes);

        jInternalFrame1.getContentPane().add(jTabbedPane1, new AbsoluteConstraints(0, 0, 320, 390));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setSize(new Dimension(330, 461));
        setLocationRelativeTo(null);
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {

    }

    private void menuItemRemoverNotaActionPerformed(ActionEvent evt) {

    }

    private void btSair1ActionPerformed(ActionEvent evt) {
        salvar();
    }

    /**
     * Must be called before salvar, because getObjeto and salvar use the stored title without a
     * null check. The header label shows the title's nosso número in brackets.
     */
    public void setObjeto(BoletoACBrTitulo titulo) {
        this.boletoACBrTituloSelecinado = titulo;
        txtDados.setText("N. NÚM. ["+titulo.getNossoNumeroACBr()+"]");
        txtDataVencimento.setSelectedDate(titulo.getVencimento());
        txtValor.setText(CampoUtil.converteBigDecimal2String(titulo.getValorDocumento()));
        txtDescricao.setText(titulo.getDescricao());
    }

    /**
     * Writes the edited fields into the same object passed to setObjeto and returns it. The value
     * and description are trimmed, and dataAlteracao is stamped with the current time on every
     * call, even when salvar then rejects the values.
     */
    public BoletoACBrTitulo getObjeto() {
        boletoACBrTituloSelecinado.setVencimento(txtDataVencimento.getSelectedDate());
        boletoACBrTituloSelecinado.setValorDocumento(CampoUtil.retornaBigDecimalFormatado2Casas(txtValor.getText().trim()));
        boletoACBrTituloSelecinado.setDescricao(txtDescricao.getText().trim());
        boletoACBrTituloSelecinado.setDataAlteracao(java.time.LocalDateTime.now());
        return boletoACBrTituloSelecinado;
    }

    private void limparCampos() {
        boletoACBrTituloSelecinado = null;
        txtDataVencimento.setSelectedDate(null);
    }

    private void salvar() {
        boletoACBrTituloSelecinado = getObjeto();
        // Both conditions must hold: a date picked in the calendar and a value above zero. A value
        // of 0,00 or a negative one is rejected and the dialog stays open for correction, although
        // the object already holds the typed values at that point.
        if (boletoACBrTituloSelecinado.getVencimento() != null && boletoACBrTituloSelecinado.getValorDocumento().signum() > 0) {
            repository.salvar(boletoACBrTituloSelecinado);
            // Done after saving, so the next edit starts without a selected title.
            limparCampos();
            MensagemUtil.mensagemGrande("Boleto alterado");
            // Reloads the manager's list so it shows the changed due date, value and description
            // before this dialog closes.
            FormBoletoGerenciador.getInstancia().pesquisar();
            fechar();
        } else {
            MensagemUtil.mensagemGrande("Informe o vencimento e um valor válido para o boleto");
        }
    }

   

    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    private ButtonGroup buttonGroup4;
    private ButtonGroup buttonGroup5;
    private JButton btSair1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel54;
    private JMenuItem jMenuItem1;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPopupMenu jPopupMenu1;
    private JPopupMenu jPopupMenu2;
    private JTabbedPane jTabbedPane1;
    private JMenuItem menuItemRemoverNota;
    private JPanel panelDetalhes;
    private JLabel txtDados;
    private CalendarPanel txtDataVencimento;
    private JLabel jLabelDescricao;
    private JLabel jLabelValor;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtValor;

}
