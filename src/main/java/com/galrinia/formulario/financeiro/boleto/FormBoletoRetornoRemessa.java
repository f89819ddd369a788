/*
 * Shows the return details of one boleto title in a fixed-layout, read-only dialog: the
 * description, the nosso número, and a text block built from the occurrence type and the first
 * rejection reason. Callers get the shared dialog through getInstancia and fill it with setObjeto.
 * Pressing ESC or the window close both go through the same yes/no confirmation before fechar
 * runs. fechar clears the static reference, so the next getInstancia call builds a new, empty
 * dialog instead of reusing the disposed one.
 */
package com.galrinia.formulario.financeiro.boleto;

import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * FormBoletoRetornoRemessa
 *
 * Janela para exibir os detalhes do retorno da remessa de boleto.
 * - Mostra descrição, nosso número, descrição do retorno
 */
public class FormBoletoRetornoRemessa extends JDialog {

    // Variável que armazena o título do boleto.
    private BoletoACBrTitulo boletoTitulo;

    // Instância única da janela.
    private static FormBoletoRetornoRemessa formBoletoACBr;

    private JDialog janela;

    // Grupos de botões.
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    private ButtonGroup buttonGroup4;
    private ButtonGroup buttonGroup5;

    // Painéis, labels, campos de texto e menus.
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel3;
    private JMenuItem jMenuItem1;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPopupMenu jPopupMenu1;
    private JPopupMenu jPopupMenu2;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JMenuItem menuItemRemoverNota;
    private JPanel panelDetalhes;
    private JTextField txtDescricao;
    private JTextArea txtDescricaoRetorno;
    public JTextField txtNossoNumero;

    /**
     * initComponents must run before limparCampos, because limparCampos calls setText and
     * grabFocus on fields that initComponents creates. Reversing the two calls would fail on null
     * fields.
     */
    public FormBoletoRetornoRemessa() {
        initComponents();
        limparCampos();

        // Ícone da janela.
        setIconImage(new IconeSistema().iconeDoSistema());

        // Atalho ESC para fechar a janela.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // This action uses the same confirmation and close path as the windowClosing listener
        // below, so ESC and the close button behave the same way.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only YES_OPTION from the confirmation closes the dialog. Any other answer
                // leaves it open.
                if (MensagemUtil.mensagemConfirmacao("Fechar janela ?") == JOptionPane.YES_OPTION) {
                    fechar();
                }
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes ESC fire no matter which component inside the dialog has
        // focus, including the read-only fields.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Confirmação ao fechar.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // This confirmation only takes effect because initComponents sets
                // DO_NOTHING_ON_CLOSE. With Swing's default close operation, the dialog would
                // already be hidden even after the user answers no.
                if (MensagemUtil.mensagemConfirmacao("Fechar janela ?") == JOptionPane.YES_OPTION) {
                    fechar();
                }
            }
        });
    }

    /**
     * Clearing formBoletoACBr before dispose is what lets getInstancia build a fresh dialog next
     * time. Without it, callers would get back this disposed window with the previous title's data
     * still in its fields.
     */
    private void fechar() {
        boletoTitulo = null;
        formBoletoACBr = null;
        janela = null;
        dispose();
    }

    /**
     * Returns the same dialog on every call until fechar clears the static field. The dialog is
     * not made visible here, so callers are expected to call setObjeto and then show it
     * themselves.
     */
    public static FormBoletoRetornoRemessa getInstancia() {
        if (formBoletoACBr == null) {
            formBoletoACBr = new FormBoletoRetornoRemessa();
        }

        return formBoletoACBr;
    }

    /**
     * INICIALIZAÇÃO DOS COMPONENTES
     * Cria todos os componentes Swing e define eventos.
     */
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
        jTabbedPane1 = new JTabbedPane();
        panelDetalhes = new JPanel();
        jLabel3 = new JLabel();
        txtNossoNumero = new JTextField();
        txtDescricao = new JTextField();
        jLabel12 = new JLabel();
        jPanel12 = new JPanel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtDescricaoRetorno = new JTextArea();

        jMenuItem1.setFont(new Font("Segoe UI", 0, 18));
        jMenuItem1.setText("Excluir registro selecionada");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        menuItemRemoverNota.setFont(new Font("Segoe UI", 0, 18));
        menuItemRemoverNota.setText("Excluir registro selecionada");
        menuItemRemoverNota.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverNotaActionPerformed(evt);
            }
        });
        jPopupMenu2.add(menuItemRemoverNota);

        // Window close requests are routed only to the confirmation listener added in the
        // constructor, so the dialog never closes without a yes answer.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // The dialog has no native frame, so the title the user sees is the internal frame's title
        // bar, not the setTitle text above.
        setUndecorated(true);

        jInternalFrame1.setTitle("Retorno de cobranças");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel2.setLayout(new GridLayout(1, 4));
        // The tabbed pane fills y 0 to 420 of the internal frame, and this grid strip sits
        // directly below it, from y 420 to 460.
        jInternalFrame1.getContentPane().add(jPanel2, new AbsoluteConstraints(0, 420, 810, 40));

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Nosso Número");
        jLabel3.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        panelDetalhes.add(jLabel3, new AbsoluteConstraints(10, 120, 115, 25));

        txtNossoNumero.setEditable(false);
        txtNossoNumero.setBackground(new Color(255, 255, 204));
        txtNossoNumero.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNossoNumero.setFont(new Font("Segoe UI", Font.BOLD, 15));

        txtNossoNumero.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNossoNumeroKeyPressed(evt);
            }
        });

        panelDetalhes.add(txtNossoNumero, new AbsoluteConstraints(130, 120, 210, 25));

        txtDescricao.setEditable(false);
        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.setFont(new Font("Segoe UI", Font.BOLD, 15));

        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });

        panelDetalhes.add(txtDescricao, new AbsoluteConstraints(130, 90, 640, 25));

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Descrição");
        jLabel12.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        panelDetalhes.add(jLabel12, new AbsoluteConstraints(10, 90, 115, 25));

        // Painel superior com título
        jPanel12.setBackground(new Color(0, 0, 0));
        jPanel12.setLayout(new BorderLayout());

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Retorno da remessa");
        jLabel1.setFont(new Font("Segoe UI", Font.PLAIN, 36));
        jLabel1.setForeground(new Color(255, 255, 0));
        jPanel12.add(jLabel1, BorderLayout.CENTER);

        // The black header band covers y 0 to 70 of the tab, which is why the first field row
        // starts lower, at y 90.
        panelDetalhes.add(jPanel12, new AbsoluteConstraints(0, 0, 800, 70));

        // Área de descrição do retorno
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        txtDescricaoRetorno.setEditable(false);
        txtDescricaoRetorno.setBackground(new Color(255, 255, 204));
        txtDescricaoRetorno.setColumns(20);
        txtDescricaoRetorno.setFont(new Font("Segoe UI", Font.PLAIN, 18));
        // Word wrapping keeps long rejection reasons inside the 640-pixel-wide area, so only
        // vertical scrolling is needed.
        txtDescricaoRetorno.setLineWrap(true);
        txtDescricaoRetorno.setRows(5);
        txtDescricaoRetorno.setWrapStyleWord(true);
        txtDescricaoRetorno.setDisabledTextColor(new Color(0, 0, 0));

        jScrollPane1.setViewportView(txtDescricaoRetorno);

        // The text area spans y 150 to 360, below the nosso número row at y 120 and inside the
        // 420-high tabbed pane.
        panelDetalhes.add(jScrollPane1, new AbsoluteConstraints(130, 150, 640, 210));

        jTabbedPane1.addTab("Detalhes da Cobrança", panelDetalhes);

        jInternalFrame1.getContentPane().add(jTabbedPane1, new AbsoluteConstraints(0, 0, 805, 420));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // The size is fixed rather than packed because AbsoluteLayout places everything by
        // absolute coordinates. The internal frame's content reaches x 810 and y 460, so a smaller
        // size would clip the bottom strip.
        setSize(new Dimension(816, 487));
        // Passing null centers the dialog on the screen instead of relative to a parent window.
        setLocationRelativeTo(null);
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        // Não executa ação.
    }

    private void menuItemRemoverNotaActionPerformed(ActionEvent evt) {
        // Não executa ação.
    }

    /**
     * Evento: Enter na descrição
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Sem ação.
        }
    }

    private void txtNossoNumeroKeyPressed(KeyEvent evt) {
        // Sem ação.
    }

    /**
     * Preenche os campos com os dados do objeto recebido.
     */
    public void setObjeto(BoletoACBrTitulo titulo) {
        // titulo must not be null, because its getters are called right away with no check.
        boletoTitulo = titulo;

        txtDescricao.setText(titulo.getDescricao());
        txtNossoNumero.setText(titulo.getNossoNumero());
        // For example, an occurrence type "Rejeitado" and a reason "Dados inválidos" produce a
        // first line "**| Rejeitado |**" with the reason on the next line. Under Java string
        // concatenation, a null getter result shows up as the literal text null.
        txtDescricaoRetorno.setText(
                "**| " + titulo.getDescricaoTipoOcorrencia() + " |**\n" +
                titulo.getMotivoRejeicao1()
        );
    }

    /**
     * Limpa todos os campos da janela.
     */
    private void limparCampos() {
        // Also runs from the constructor, so a new dialog starts with no title referenced and all
        // three fields empty. setText(null) leaves a Swing text component empty.
        boletoTitulo = null;

        txtDescricao.setText(null);
        txtDescricaoRetorno.setText(null);
        txtNossoNumero.setText(null);

        // Puts the caret in the description field and selects its contents. Because the fields
        // were just emptied, there is nothing to select yet.
        txtDescricao.grabFocus();
        txtDescricao.selectAll();
    }
}
