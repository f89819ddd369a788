/*
 * Runs an interactive SiTEF management (GERENCIAL) session from a small undecorated Swing dialog.
 * A SwingWorker starts the session through TransacaoTef and then handles each Retorno the library
 * returns: it shows messages, asks yes/no questions, opens option or input dialogs, or prints
 * receipts. Where the operator must answer, the worker writes the answer into the JCliSiTefI
 * instance from ConfiguracoesTef before it asks for the next step. getInstancia hands out one
 * static instance, and fechar clears it on close so the next call builds a new dialog. The
 * tefEmExecucao flag stops a second session from starting while one runs, and any TefException
 * ends the loop with the error recorded and shown to the operator.
 */
package com.galrinia.formulario.integracao.sitef;

import br.com.softwareexpress.sitef.JCliSiTefI;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormInformacaoTef;
import com.galrinia.helpers.tef.SiTEFRetornaConfiguracao;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.integracao.tef.sitef.dom.Retorno;
import com.galrinia.integracao.tef.sitef.enums.Funcoes;
import com.galrinia.integracao.tef.sitef.enums.TipoRetorno;
import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.tef.ConfiguracoesTef;
import com.galrinia.integracao.tef.sitef.tef.TransacaoTef;
import com.galrinia.integracao.tef.sitef.util.Util;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormMenuSiTEF extends JDialog {

    /**
     * Holds the child dialog most recently opened for operator input (the option table or the
     * input form) so it can be passed to ChamarDialog; fechar resets it to null.
     */
    private JDialog janela;

    /**
     * Backing field for getInstancia; fechar sets it to null, so after the dialog is disposed the
     * next getInstancia call builds a new dialog instead of returning the disposed one.
     */
    private static FormMenuSiTEF form;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JButton jButton2;
    private JLabel jLabel1;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private JLabel txtInformacao;
    /**
     * Set in inicializaTef before the worker starts and cleared in the worker's done(), so Enter
     * presses or button clicks that arrive while a session is running return at once instead of
     * starting a second session.
     */
    private boolean tefEmExecucao;

    public FormMenuSiTEF() {
        initComponents();
        // A fully transparent background (alpha 0) on the undecorated window leaves only the
        // painted panels visible, so the rounded corners of the title and footer panels show as
        // rounded.
        setBackground(new Color(0, 0, 0, 0));
        setIconImage(new IconeSistema().iconeDoSistema());


        // ESC FECHA A JANELA AUTOMATICAMENTE
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog
        // whichever child component has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // ESC FECHA A JANELA AUTOMATICAMENTE

        // ENTER INICIA O TEF AUTOMATICAMENTE
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                inicializaTef();
            }
        };
        // Enter goes through the same inicializaTef as the button, so the running-session guard
        // also covers repeated Enter presses.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "VK_ENTER");
        this.getRootPane().getActionMap().put("VK_ENTER", enterAction);
        // ENTER INICIA O TEF AUTOMATICAMENTE

    }//fim do construtor

    /**
     * Clears the child reference and the static singleton before dispose, so a later getInstancia
     * call cannot hand back this disposed window.
     */
    private void fechar() {
        this.janela = null;
        FormMenuSiTEF.form = null;
        this.dispose();
    }

    /**
     * Lazily creates the dialog on first use and keeps returning that same one until fechar clears
     * the field.
     */
    public static FormMenuSiTEF getInstancia() {
        if (FormMenuSiTEF.form == null) {
            FormMenuSiTEF.form = new FormMenuSiTEF();
        }
        return FormMenuSiTEF.form;
    }

    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jButton2 = new JButton();
        txtInformacao = new JLabel();
        centro = new JPanel();
        jLabel1 = new JLabel();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // Equal minimum, maximum and preferred sizes pin the dialog at 727x283; the title bar uses
        // AbsoluteLayout with fixed coordinates that depend on this width.
        setMaximumSize(new Dimension(727, 283));
        setMinimumSize(new Dimension(727, 283));
        setUndecorated(true);
        setPreferredSize(new Dimension(727, 283));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new AbsoluteLayout());

        jButton2.setBackground(new Color(43, 131, 201));
        jButton2.setFont(new Font("Segoe UI Semibold", 0, 12));
        jButton2.setForeground(new Color(255, 255, 255));
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_shutdown_24px.png"))); // NOI18N
        jButton2.setToolTipText("Fechar Tela");
        jButton2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        // Absolute position x=640 with width 70 puts the close button at the right edge of the
        // 727-pixel dialog; it must be moved if the width changes.
        titulo.add(jButton2, new AbsoluteConstraints(640, 10, 70, 30));

        txtInformacao.setBackground(new Color(255, 255, 255));
        txtInformacao.setFont(new Font("Segoe UI Semibold", 0, 24));
        txtInformacao.setForeground(new Color(255, 255, 255));
        txtInformacao.setHorizontalAlignment(SwingConstants.CENTER);
        txtInformacao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x48/icons8_card_payment_48px_1.png")));
        txtInformacao.setText("Menu SiTEF");
        // The title label is also the status line: the session loop overwrites its text for MSG,
        // TITULO_MENU, APAGAR_TEXTO, AGUARDAR and at the end of the session.
        titulo.add(txtInformacao, new AbsoluteConstraints(5, 5, 678, 40));

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        jLabel1.setFont(new Font("Segoe UI Semibold", 0, 36));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("SiTEF Operações");
        centro.add(jLabel1, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png")));
        btSim.setText("Exibir menu (ENTER)");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 24));
        btSim.setPreferredSize(new Dimension(350, 54));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png")));
        btNao.setText("2-CANCELAR");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 24));
        btNao.setPreferredSize(new Dimension(350, 54));
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    private void btSimActionPerformed(ActionEvent evt) {
        this.inicializaTef();
    }

    private void btNaoActionPerformed(ActionEvent evt) {
        this.fechar();
    }

    /**
     * The title-bar close button does the same as the cancel button: it only closes and disposes
     * the dialog.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        this.fechar();
    }

    /**
     * Runs the session inside a SwingWorker so the blocking SiTEF calls and the loop below run off
     * the event dispatch thread.
     */
    public void inicializaTef() {

        // A call made while a session is still running is ignored.
        if (tefEmExecucao) {
            return;
        }
        tefEmExecucao = true;

        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {

                String titulo = "";
                String resposta = "";
                JCliSiTefI cliSiTefI = null;

                try {

                    ProcessandoRotina.exibir("Iniciando menu TEF");
                    // The SiTEF configuration is loaded first, before the interactive session is
                    // started.
                    SiTEFRetornaConfiguracao.iniciaConfiguracao();// get o objeto de configuração
                    ProcessandoRotina.exibir("Inicializando tef interativo");
                    // Starts the GERENCIAL function with empty strings for the other text
                    // arguments and null for the last one; the returned Retorno is the first step
                    // handled by the loop.
                    Retorno retorno = TransacaoTef.inicializaTefInterativo(Funcoes.GERENCIAL, "", "", "", "", "", "", null);
                    ProcessandoRotina.exibir("Exibindo menu gerencial");

                    // Each pass handles one Retorno and then, at the end of the loop body, asks
                    // for the next one with continuaTefInterativo; the loop stops when isContinua
                    // is false or a TefException is thrown.
                    while (retorno.isContinua()) {

                        // For AGUARDAR the library's text is shown in the progress indicator, or a
                        // fixed pin-pad notice when the buffer is null or empty. Every other type
                        // closes the indicator before the switch handles it.
                        if (retorno.getTipoRetorno().equals(TipoRetorno.AGUARDAR)) {
                            String ret = retorno.getBuffer();
                            if (ret != null) {
                                if (ret.length() > 0) {
                                    ret = retorno.getBuffer();
                                } else {
                                    ret = "Aguardando, processando, olhe o pin pad...";
                                }
                            } else {
                                ret = "Aguardando, processando, olhe o pin pad...";
                            }
                            ProcessandoRotina.exibir(ret);
                        } else {
                            ProcessandoRotina.fechar();
                        }
                        // Every case either updates the screen or writes the operator's answer
                        // into the JCliSiTefI buffer, and it does so before continuaTefInterativo
                        // is called at the end of the loop body.
                        switch (retorno.getTipoRetorno()) {
                            case MSG:
                                txtInformacao.setText(retorno.getBuffer());
                                break;

                            case MSG_DUPLA:

                                // A null buffer becomes an empty string and is trimmed before the
                                // case-insensitive comparisons, so a message with trailing spaces
                                // still matches.
                                String informacao = retorno.getBuffer();

                                if (informacao == null) {
                                    informacao = "";
                                }
                                informacao = informacao.trim();

                                // Only the two approval texts get a large message box. Every other
                                // text, whether matched or not, goes to the progress indicator
                                // with the untrimmed buffer.
                                if (informacao.equalsIgnoreCase("Aproxime, insira ou passe o cartao na leitora")) {
                                    ProcessandoRotina.exibir(retorno.getBuffer());
                                } else if (informacao.equalsIgnoreCase("AGUARDE A SENHA")) {
                                    ProcessandoRotina.exibir(retorno.getBuffer());
                                } else if (informacao.equalsIgnoreCase("Transacao Aprov.")
                                        || informacao.equalsIgnoreCase("Transacao OK!")) {
                                    MensagemUtil.mensagemGrande(informacao);
                                } else if (informacao.equalsIgnoreCase("Retire o cartao da leitora")) {
                                    ProcessandoRotina.exibir(retorno.getBuffer());
                                } else {
                                    ProcessandoRotina.exibir(retorno.getBuffer());
                                }
                                
                                break;

                            case MSG_OK:
                                MensagemUtil.mensagemGrande(retorno.getBuffer());
                                break;

                            // A confirmed question is answered with "0" and a refused one with
                            // "1".
                            case MENU_SIM_NAO:
                                cliSiTefI = ConfiguracoesTef.getInstancia();
                                if (MensagemUtil.confirmacao(retorno.getBuffer())) {
                                    cliSiTefI.setBuffer("0");
                                } else {
                                    cliSiTefI.setBuffer("1");
                                }
                                break;

                            case TITULO_MENU:
                                txtInformacao.setText(retorno.getBuffer());
                                break;

                            // The option array is shown in the table dialog, opened through
                            // ChamarDialog with true. The table dialog's resposta field is read
                            // afterwards and sent back as the choice.
                            case MENU_OPCOES:
                                List<String> valores = Arrays.asList(retorno.getOpcoes());
                                janela = FormMenuSiTEFTabela.getInstancia();
                                FormMenuSiTEFTabela.getInstancia().setar(valores);
                                ChamarDialog.chamar(janela, true);
                                resposta = FormMenuSiTEFTabela.getInstancia().resposta;
                                cliSiTefI = ConfiguracoesTef.getInstancia();
                                cliSiTefI.setBuffer(resposta);
                                break;

                            // Only the first and second receipt copies are printed, each under its
                            // own title. Any other field type is only written to standard output
                            // as code-description: buffer.
                            case SALVAR_INFORMACAO:
                                switch (retorno.getTipoCampo()){
                                    case PRIMEIRA_VIA:
                                        TefComprovante dtoPrimeiraVia = new TefComprovante();
                                        dtoPrimeiraVia.setTitulo("COMPROVANTE 1 VIA");
                                        dtoPrimeiraVia.setConteudo(retorno.getBuffer());
                                        TefImprimirComprovante.imprimir(dtoPrimeiraVia);
                                        break;
                                    case SEGUNDA_VIA:
                                        TefComprovante dtoSegundaVia = new TefComprovante();
                                        dtoSegundaVia.setTitulo("COMPROVANTE 2 VIA");
                                        dtoSegundaVia.setConteudo(retorno.getBuffer());
                                        TefImprimirComprovante.imprimir(dtoSegundaVia);
                                        break;
                                    default:
                                        System.out.println(retorno.getTipoCampo().getCodigo()+"-"+retorno.getTipoCampo().getDescricao()+": "+retorno.getBuffer());
                                }
                                break;

                            // APAGAR_TEXTO puts back the default label text, and APAGAR_TITULO is
                            // accepted with no action, so neither one reaches the default case
                            // that throws.
                            case APAGAR_TEXTO:
                                txtInformacao.setText("MENU DE OPERAÇÕES SITEF");
                                break;

                            case APAGAR_TITULO:
                                break;

                            case PEGAR_INFORMACAO:

                                // Asks again until the answer length lies between getTamanhoMinimo
                                // and getTamanhoMaximo. For example, with a minimum and maximum of
                                // 4, the answer "12" has length 2 and the form is shown again. The
                                // previous resposta is passed to setar along with the prompt.
                                do {

                                    janela = FormSelecionaOpcaoSiTEF.getInstancia();
                                    List<String> opcoes = new ArrayList<>();
                                    opcoes.add(retorno.getBuffer());

                                    if (retorno.getBuffer() != null) {
                                        // Prompts containing TAXA or VISA ELECTRON, in any letter
                                        // case, are answered with "0,00" without asking, and a
                                        // null prompt is answered with "0".
                                        if (retorno.getBuffer().toUpperCase().contains("TAXA")
                                                || retorno.getBuffer().toUpperCase().contains("VISA ELECTRON")) {
                                            resposta = "0,00";
                                        } else {
                                            FormSelecionaOpcaoSiTEF.getInstancia().setar(resposta, opcoes);
                                            ChamarDialog.chamar(janela, true);
                                            resposta = FormSelecionaOpcaoSiTEF.getInstancia().resposta;
                                        }
                                    } else {
                                        resposta = "0";
                                    }

                                    // A null answer from the input form throws TefException, which
                                    // skips the rest of the loop and goes straight to the catch
                                    // block.
                                    if (resposta == null) {

                                        throw new TefException("Cacelado pelo Operador.");
                                    }

                                } while (resposta.length() < retorno.getTamanhoMinimo()
                                        || resposta.length() > retorno.getTamanhoMaximo());
                                cliSiTefI = ConfiguracoesTef.getInstancia();
                                cliSiTefI.setBuffer(resposta);

                                break;

                            // Uses the same automatic answers as PEGAR_INFORMACAO but asks only
                            // once and does not check the length.
                            case PEGAR_INFORMACAO_MONETARIA:

                                janela = FormSelecionaOpcaoSiTEF.getInstancia();
                                List<String> opcoes = new ArrayList<>();
                                opcoes.add(retorno.getBuffer());

                                if (retorno.getBuffer() != null) {
                                    if (retorno.getBuffer().toUpperCase().contains("TAXA")
                                            || retorno.getBuffer().toUpperCase().contains("VISA ELECTRON")) {
                                        resposta = "0,00";
                                    } else {
                                        FormSelecionaOpcaoSiTEF.getInstancia().setar(resposta, opcoes);
                                        ChamarDialog.chamar(janela, true);
                                        resposta = FormSelecionaOpcaoSiTEF.getInstancia().resposta;
                                    }
                                } else {
                                    resposta = "0";
                                }

                                cliSiTefI = ConfiguracoesTef.getInstancia();

                                // An empty answer does not go into the buffer;
                                // setContinuaNavegacao(1) is called instead.
                                if (Util.isEmpty(resposta)) {
                                    cliSiTefI.setContinuaNavegacao(1); //CAMPO OBRIGATÓRIO
                                } else {
                                    cliSiTefI.setBuffer(resposta); // RESPOSTA
                                }

                                break;

                            // Besides the progress text set above for AGUARDAR, the title label
                            // also shows a waiting message.
                            case AGUARDAR:
                                txtInformacao.setText("Aguardando ...");
                                break;

                            // Any return type not handled above ends the session through the catch
                            // block, and the message names the type.
                            default:
                                throw new TefException("Comando não Configurado:" + retorno.getTipoRetorno());

                        }

                        retorno = TransacaoTef.continuaTefInterativo();
                    }

                    // Reached only when isContinua turns false: a fixed text is written to the pin
                    // pad and the session is finalized with Boolean.TRUE before the label reports
                    // completion.
                    cliSiTefI = ConfiguracoesTef.getInstancia();
                    cliSiTefI.escreveMensagemPinPad("ACME PAY");
                    TransacaoTef.finalizaTefInterativo(Boolean.TRUE);
                    System.out.println("Transação Finalizada.");
                    txtInformacao.setText("Transação Finalizada.");

                } catch (TefException e) {
                    ProcessandoRotina.fechar();
                    new ErroERPUtil().gravar(e);
                    MensagemUtil.mensagemGrande(e.getMessage());
                }

                return null;
            }

            @Override
            protected void done() {
                tefEmExecucao = false;
            }
        };
        worker.execute();
    }

    /**
     * Puts the buffer of the given Retorno into FormInformacaoTef's msg field and then opens that
     * dialog through ChamarDialog with true.
     */
    private static void exibirMensagemOperador(Retorno retorno) {
        JDialog janela = FormInformacaoTef.getInstancia();
        FormInformacaoTef.getInstancia().msg = retorno.getBuffer();
        ChamarDialog.chamar(janela, true);
    }
    

}
