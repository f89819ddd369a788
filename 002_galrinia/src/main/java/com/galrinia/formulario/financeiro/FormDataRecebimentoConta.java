/*
 * Shows an undecorated, translucent dialog where the user picks a receipt date for one receivable
 * account and stores it on that account. Callers obtain the dialog through getInstancia, then call
 * informarData with the account, which sets the header text. Only then may the user confirm.
 * Confirming copies the date picker's selection into the account through salvar. Every way of
 * closing the dialog ends in fechar, which also clears the shared static instance.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.datepiker.CalendarPanelSJ;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormDataRecebimentoConta extends JDialog {

    /**
     * Set only by informarData and read by salvar without a null check, so informarData must run
     * before the user can press Confirmar, or salvar throws a NullPointerException.
     */
    private ContaReceber contaSelecionada;
    private JDialog janela;
    /**
     * The single live dialog handed out by getInstancia. fechar resets it to null, so reopening
     * after a close builds a new dialog with fresh components instead of reusing a disposed one.
     */
    private static FormDataRecebimentoConta formAlteraDataContaReceber;
    public LocalDate dataSelecionada;

    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel108;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo192;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo1;
    private javax.swing.JLabel txtConta;
    private com.galrinia.formulario.componente.datepiker.CalendarPanelSJ txtData;

    public FormDataRecebimentoConta() {
        super();

        // Must run before the translucent background is set. initComponents calls
        // setUndecorated(true), and java.awt.Window refuses a background colour with alpha below
        // 255 on a decorated window.
        initComponents();

        // Transparent background
        this.setBackground(new Color(0, 0, 0, 0));

        // ESC para fechar
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever child has focus, including
        // the date picker.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routes a close request from the window system through fechar, so the static instance is
        // cleared as well as the window disposed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }

    /**
     * Creates the dialog lazily. General parameters are re-read only when a new instance is built,
     * which happens on the first call after each fechar.
     */
    public static FormDataRecebimentoConta getInstancia() {
        if (formAlteraDataContaReceber == null){
            formAlteraDataContaReceber = new FormDataRecebimentoConta();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return formAlteraDataContaReceber;
    }

    private void initComponents() {

        principal1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        txtConta = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro1 = new javax.swing.JPanel();
        panelCodigo192 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtData = new CalendarPanelSJ();
        rodape1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        setMaximumSize(new java.awt.Dimension(284, 376));
        setMinimumSize(new java.awt.Dimension(284, 376));
        // With no title bar, the only ways out are btFechar, the Fechar button, Escape and a
        // window-system close, and all of them end in fechar.
        setUndecorated(true);
        // Minimum, maximum and preferred sizes are equal, so pack() at the end of initComponents
        // gives the dialog a fixed 284 by 376 size.
        setPreferredSize(new java.awt.Dimension(284, 376));

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        // 0 is SwingConstants.CENTER. The placeholder text set next is replaced by informarData.
        txtConta.setHorizontalAlignment(0);
        txtConta.setText("Confirme a data do recebimento");
        txtConta.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 14));
        titulo1.add(txtConta, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo1.add(btFechar, java.awt.BorderLayout.EAST);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro1.setLayout(new java.awt.BorderLayout());

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setPreferredSize(new java.awt.Dimension(250, 100));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Valor pago");
        panelCodigo192.add(jLabel108, java.awt.BorderLayout.NORTH);
        // The date picker fills the centre of the yellow panel. salvar reads its current
        // selection.
        panelCodigo192.add(txtData, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo192, java.awt.BorderLayout.CENTER);

        principal1.add(centro1, BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        // Centres both footer buttons with 15 px between them.
        rodape1.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(60, 35));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setForeground(new java.awt.Color(43, 131, 201));
        botaoLink3.setText("Confirmar");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(150, 35));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink3);

        principal1.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        // Ajustar o dialog ao conteúdo
        pack();
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }


    /**
     * Stores the picked date on the account before the message and the close, so the account
     * already holds the date when the dialog goes away.
     */
    public void salvar(){
        contaSelecionada.setDataInformadaDoRecebimento(txtData.getSelectedDate());
        MensagemUtil.mensagemGrande("Data de recebimento informada com sucesso");
        fechar();
    }



    /**
     * Clearing the static reference before dispose means the next getInstancia call builds a new
     * dialog.
     */
    public void fechar() {
        formAlteraDataContaReceber = null;
        janela = null;
        dispose();
    }

    /**
     * Keeps the account for salvar and sets the header text from it. It does not touch the date
     * picker, so the picker starts from whatever CalendarPanelSJ chose when the dialog was built.
     */
    public void informarData(ContaReceber conta) {
        this.contaSelecionada = conta;

        // An account without an id gets a generic header. For example, id 15 produces "Conta :
        // Cód. 15 Valor : " followed by the updated value formatted by CampoUtil as currency.
        if(conta.getId() == null){
            txtConta.setText("Vencimento da conta restante");
        }else{
            txtConta.setText("Conta : Cód. " + conta.getId() + " Valor : " +
                    CampoUtil.converteBigDecimal2StringMoedaReal(conta.getValorAtualizado()));

        }

    }
}
