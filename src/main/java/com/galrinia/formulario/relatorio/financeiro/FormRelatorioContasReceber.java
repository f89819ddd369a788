/*
 * Builds a borderless dialog that collects filters for the accounts-receivable report and sends
 * them down one of three query paths. The Processar button picks a path based on which date pairs
 * are complete, while each of the 26 letter buttons runs a query keyed on its own letter. Every
 * path also reads the account-state combo and the record-limit spinner. Each path builds a
 * ContaReceberFiltro, shows the ProcessandoRotina indicator around the repository call, and hands
 * the result to RelatorioContasReceber.visualizar. A static field holds one shared instance from
 * getInstancia until the ESC action clears it and disposes the dialog.
 */
package com.galrinia.formulario.relatorio.financeiro;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.relatorio.financeiro.receber.RelatorioContasReceber;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.filtro.ContaReceberFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;
import com.toedter.calendar.JDateChooser;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * getInstancia returns the instance kept in the static field, while the public constructor builds
 * an independent dialog that the static field tracks only when getInstancia made it.
 */
public class FormRelatorioContasReceber extends javax.swing.JDialog {
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. The ESC action sets it back to null, so the next
     * getInstancia call builds a fresh dialog with empty date fields.
     */
    private static FormRelatorioContasReceber formRelatorioContasReceber;
    /**
     * Created in the constructor after initComponents. All three report methods query through this
     * one object.
     */
    private ContaReceberRepository repository;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    /**
     * There is one button per letter from A to Z, each added to panelBotoes in alphabetical order.
     * The letter in its text is what its handler sends as the client-name filter.
     */
    private javax.swing.JButton botaoA;
    private javax.swing.JButton botaoB;
    private javax.swing.JButton botaoC;
    private javax.swing.JButton botaoD;
    private javax.swing.JButton botaoE;
    private javax.swing.JButton botaoF;
    private javax.swing.JButton botaoG;
    private javax.swing.JButton botaoH;
    private javax.swing.JButton botaoI;
    private javax.swing.JButton botaoJ;
    private javax.swing.JButton botaoK;
    private javax.swing.JButton botaoL;
    private javax.swing.JButton botaoM;
    private javax.swing.JButton botaoN;
    private javax.swing.JButton botaoO;
    private javax.swing.JButton botaoP;
    private javax.swing.JButton botaoQ;
    private javax.swing.JButton botaoR;
    private javax.swing.JButton botaoS;
    private javax.swing.JButton botaoT;
    private javax.swing.JButton botaoU;
    private javax.swing.JButton botaoV;
    private javax.swing.JButton botaoW;
    private javax.swing.JButton botaoX;
    private javax.swing.JButton botaoY;
    private javax.swing.JButton botaoZ;
    private javax.swing.JButton btProcessar;
    /**
     * Filled by popularEstados with each EEstadoConta constant plus a final all-states entry. Its
     * selection feeds the state filter on every query path.
     */
    private componentes.UJComboBox cbEstadoConta;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel panelBotoes;
    /**
     * The vencimento pair is txtInicio/txtFinal and the recebimento pair is
     * txtInicioRecebimento/txtFinalRecebimento. btProcessarActionPerformed counts a pair only when
     * both of its dates are set.
     */
    private com.toedter.calendar.JDateChooser txtFinal;
    private com.toedter.calendar.JDateChooser txtFinalRecebimento;
    private com.toedter.calendar.JDateChooser txtInicio;
    private com.toedter.calendar.JDateChooser txtInicioRecebimento;
    /**
     * Record limit sent with every query. The model set in initComponents keeps it between 1 and
     * 500000000.
     */
    private javax.swing.JSpinner txtQuantidadeRegistro;

    /**
     * Order matters: initComponents must run first so cbEstadoConta exists before popularEstados
     * fills it, and the root pane's key maps are bound only after the components are built.
     */
    public FormRelatorioContasReceber() {
        initComponents();
        repository = new ContaReceberRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // WHEN_IN_FOCUSED_WINDOW lets ESC fire no matter which child of the dialog holds focus,
        // including the date choosers and the spinner.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Clearing the static field before dispose makes getInstancia build a new dialog
                // next time instead of returning this disposed one.
                formRelatorioContasReceber = null;
                dispose();
            }
        };

        // Ligar a tecla ESCAPE à ação
        // Adiciona a associação na camada de entrada
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // Define a ação associada à tecla ESCAPE
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        popularEstados();
    }

    /**
     * Lazily creates the dialog on the first call. Later calls return the same object, with its
     * typed dates and selections, until ESC resets the field.
     */
    public static FormRelatorioContasReceber getInstancia(){
        if (formRelatorioContasReceber == null) {
            formRelatorioContasReceber = new FormRelatorioContasReceber();
        }
        return formRelatorioContasReceber;
    }
    private void initComponents() {

        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel1 = new JLabel();
        txtInicio = new JDateChooser();
        txtFinal = new JDateChooser();
        jLabel2 = new JLabel();
        txtInicioRecebimento = new JDateChooser();
        jLabel3 = new JLabel();
        txtFinalRecebimento = new JDateChooser();
        jLabel4 = new JLabel();
        cbEstadoConta = new UJComboBox();
        jLabel25 = new JLabel();
        panelBotoes = new JPanel();
        botaoA = new JButton();
        botaoB = new JButton();
        botaoC = new JButton();
        botaoD = new JButton();
        botaoE = new JButton();
        botaoF = new JButton();
        botaoG = new JButton();
        botaoH = new JButton();
        botaoI = new JButton();
        botaoJ = new JButton();
        botaoK = new JButton();
        botaoL = new JButton();
        botaoM = new JButton();
        botaoN = new JButton();
        botaoO = new JButton();
        botaoP = new JButton();
        botaoQ = new JButton();
        botaoR = new JButton();
        botaoS = new JButton();
        botaoT = new JButton();
        botaoU = new JButton();
        botaoV = new JButton();
        botaoW = new JButton();
        botaoX = new JButton();
        botaoY = new JButton();
        botaoZ = new JButton();
        txtQuantidadeRegistro = new JSpinner();
        jLabel5 = new JLabel();

        // A close through the window system only disposes the dialog. Unlike the ESC action, it
        // leaves the static field set, so getInstancia would hand back this same object.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // setUndecorated must be called before the dialog becomes displayable, which pack() at the
        // end of this method causes, so this line has to stay above pack(). With no dialog title
        // bar, the internal frame's title is the one shown.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de contas a receber");
        jInternalFrame1.setVisible(true);
        // AbsoluteConstraints take x, y, width and height in pixels, and a -1 width or height
        // means the component's preferred size. The left column holds the dates and state combo up
        // to x=320, the letter grid fills x=320 to 630, and the Processar button spans the full
        // 630 at y=140.
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); 
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 140, 630, 30));

        jLabel1.setText("Data de vencimento  início");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(0, 0, 160, -1));
        jInternalFrame1.getContentPane().add(txtInicio, new AbsoluteConstraints(0, 20, 160, -1));
        jInternalFrame1.getContentPane().add(txtFinal, new AbsoluteConstraints(160, 20, 160, 20));

        jLabel2.setText("Data de vencimento final");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(160, 0, 160, -1));
        // The recebimento row sits at y=60 below its labels at y=40, mirroring the vencimento
        // choosers at y=20 under labels at y=0.
        jInternalFrame1.getContentPane().add(txtInicioRecebimento, new AbsoluteConstraints(0, 60, 160, 20));

        jLabel3.setText("Data de recebimento  início");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(0, 40, 160, -1));
        jInternalFrame1.getContentPane().add(txtFinalRecebimento, new AbsoluteConstraints(160, 60, 160, 20));

        jLabel4.setText("Data de recebimento final");
        jInternalFrame1.getContentPane().add(jLabel4, new AbsoluteConstraints(160, 40, 160, -1));
        jInternalFrame1.getContentPane().add(cbEstadoConta, new AbsoluteConstraints(0, 95, 320, -1));

        jLabel25.setFont(new Font("Tahoma Cn", 0, 12)); 
        jLabel25.setText("Estado da conta");
        jInternalFrame1.getContentPane().add(jLabel25, new AbsoluteConstraints(0, 80, -1, -1));

        // GridLayout uses the column count only when rows is zero. With 5 rows and 26 buttons, it
        // lays out ceil(26 / 5) = 6 columns.
        panelBotoes.setLayout(new GridLayout(5, 6));

        // Each letter button follows the same pattern: its text is set to the letter and its
        // listener forwards to a handler that passes that text on. The add order from A to Z fixes
        // grid positions row by row; for example, G is the seventh button and lands in row 2,
        // column 1, and the fifth row holds only Y and Z.
        botaoA.setText("A");
        botaoA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoAActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoA);

        botaoB.setText("B");
        botaoB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoBActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoB);

        botaoC.setText("C");
        botaoC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoCActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoC);

        botaoD.setText("D");
        botaoD.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoDActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoD);

        botaoE.setText("E");
        botaoE.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoEActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoE);

        botaoF.setText("F");
        botaoF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoFActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoF);

        botaoG.setText("G");
        botaoG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoGActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoG);

        botaoH.setText("H");
        botaoH.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoHActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoH);

        botaoI.setText("I");
        botaoI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoIActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoI);

        botaoJ.setText("J");
        botaoJ.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoJActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoJ);

        botaoK.setText("K");
        botaoK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoKActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoK);

        botaoL.setText("L");
        botaoL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoL);

        botaoM.setText("M");
        botaoM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoMActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoM);

        botaoN.setText("N");
        botaoN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoNActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoN);

        botaoO.setText("O");
        botaoO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoOActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoO);

        botaoP.setText("P");
        botaoP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoPActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoP);

        botaoQ.setText("Q");
        botaoQ.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoQActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoQ);

        botaoR.setText("R");
        botaoR.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoRActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoR);

        botaoS.setText("S");
        botaoS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoSActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoS);

        botaoT.setText("T");
        botaoT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoTActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoT);

        botaoU.setText("U");
        botaoU.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoUActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoU);

        botaoV.setText("V");
        botaoV.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoVActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoV);

        botaoW.setText("W");
        botaoW.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoWActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoW);

        botaoX.setText("X");
        botaoX.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoXActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoX);

        botaoY.setText("Y");
        botaoY.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoYActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoY);

        botaoZ.setText("Z");
        botaoZ.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoZActionPerformed(evt);
            }
        });
        panelBotoes.add(botaoZ);

        // The grid gets a fixed 310 by 120 area, so with 6 columns each button cell is roughly 51
        // pixels wide, and each of the 5 rows is 24 pixels high.
        jInternalFrame1.getContentPane().add(panelBotoes, new AbsoluteConstraints(320, 0, 310, 120));

        // The arguments are the initial value, minimum, maximum and step: the spinner starts at
        // 500, stays between 1 and 500000000, and moves by 1. Because all four are ints, the
        // model's value is an Integer, which the (Integer) casts in the report methods rely on.
        txtQuantidadeRegistro.setModel(new SpinnerNumberModel(500, 1, 500000000, 1));
        jInternalFrame1.getContentPane().add(txtQuantidadeRegistro, new AbsoluteConstraints(467, 120, 160, -1));

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Limite de registros");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(321, 120, 140, -1));

        // The internal frame, not the dialog's own content pane, carries every control, and
        // BorderLayout.CENTER makes it fill the dialog.
        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // pack sizes the dialog to the internal frame's preferred size and makes the dialog
        // displayable.
        pack();
    }

    /**
     * Chooses the query path by checking date pairs in order: a full vencimento pair wins first,
     * then a full recebimento pair, and otherwise only the state and limit are used. For example,
     * with only txtInicio filled and no recebimento dates, neither pair is complete, so
     * chamarRelatorioPorStatus runs and that single date is ignored.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {
        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            chamarRelatorio();
        }else if (txtInicioRecebimento.getDate() != null && txtFinalRecebimento.getDate() != null) {
            // chamarRelatorio reads all four date choosers on both branches. So with a full
            // vencimento pair, a lone recebimento start date still goes into the filter next to a
            // null end date.
            chamarRelatorio();
        }else{
            chamarRelatorioPorStatus();
        }
    }

    /**
     * The letter handlers appear out of alphabetical order, but each reads only its own button's
     * text, so their order has no effect; this one sends "G".
     */
    private void botaoGActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoG.getText());
    }

    private void botaoKActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoK.getText());
    }

    private void botaoOActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoO.getText());
    }

    private void botaoAActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoA.getText());
    }

    private void botaoNActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoN.getText());
    }

    private void botaoWActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoW.getText());
    }

    private void botaoXActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoX.getText());
    }

    private void botaoBActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoB.getText());
    }

    private void botaoCActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoC.getText());
    }

    private void botaoDActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoD.getText());
    }

    private void botaoEActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoE.getText());
    }

    private void botaoFActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoF.getText());
    }

    private void botaoHActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoH.getText());
    }

    private void botaoIActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoI.getText());
    }

    private void botaoJActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoJ.getText());
    }

    private void botaoLActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoL.getText());
    }

    private void botaoMActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoM.getText());
    }

    private void botaoPActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoP.getText());
    }

    private void botaoQActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoQ.getText());
    }

    private void botaoRActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoR.getText());
    }

    private void botaoSActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoS.getText());
    }

    private void botaoTActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoT.getText());
    }

    private void botaoUActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoU.getText());
    }

    private void botaoVActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoV.getText());
    }

    private void botaoYActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoY.getText());
    }

    private void botaoZActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoZ.getText());
    }

    /**
     * Builds the filter from the state, all four date choosers and the limit, then runs
     * filtradosReport. Each date is passed as read, so a blank chooser passes null through
     * unchanged.
     */
    public void chamarRelatorio(){
        // The indicator is shown before the filter is built and closed in finally, so it goes away
        // even if the query throws. In that case the exception propagates and visualizar is not
        // reached.
        ProcessandoRotina.exibir();

        String titulo = "CONTAS A RECEBER";
        List<ContaReceber> contas = new ArrayList<>();
        ContaReceberFiltro filtro = new ContaReceberFiltro();
        // A cast of null succeeds, so a selection whose object is null reaches the filter as a
        // null state.
        filtro.setEstadoConta((EEstadoConta) cbEstadoConta.getSelectedObject());
        filtro.setDataVencimentoInicio(txtInicio.getDate());
        filtro.setDataVencimentoFinal(txtFinal.getDate());
        filtro.setDataRecebimentoInicio(txtInicioRecebimento.getDate());
        filtro.setDataRecebimentoFinal(txtFinalRecebimento.getDate());
        // The cast is valid because the spinner model was built from int arguments and therefore
        // holds Integer values.
        filtro.setLimiteRegistros((Integer) txtQuantidadeRegistro.getValue());

        try {
            contas = repository.filtradosReport(filtro);
        } finally {
            ProcessandoRotina.fechar();
        }
        // Runs only after the indicator has closed. The title and the null third argument are the
        // same on all three paths.
        RelatorioContasReceber.visualizar(contas, titulo, null);
    }

    /**
     * Queries through filtradosReportInicial rather than filtradosReport, with the pressed letter
     * as the client name plus the state and limit. The date choosers are not read, so dates typed
     * in the form have no effect on this path.
     */
    public void chamarRelatorioPorInicial(String inicio){
        ProcessandoRotina.exibir();

        String titulo = "CONTAS A RECEBER";
        List<ContaReceber> contas = new ArrayList<>();
        ContaReceberFiltro filtro = new ContaReceberFiltro();
        filtro.setEstadoConta((EEstadoConta) cbEstadoConta.getSelectedObject());
        filtro.setNomeCliente(inicio);
        filtro.setLimiteRegistros((Integer) txtQuantidadeRegistro.getValue());

        try {
            contas = repository.filtradosReportInicial(filtro);
        } finally {
            ProcessandoRotina.fechar();
        }
        RelatorioContasReceber.visualizar(contas, titulo, null);
    }

    /**
     * Follows the same flow as chamarRelatorio and also uses filtradosReport, but sets only the
     * state and limit. The filter's date and name fields keep whatever a new ContaReceberFiltro
     * holds.
     */
    public void chamarRelatorioPorStatus() {
        ProcessandoRotina.exibir();
        String titulo = "CONTAS A RECEBER";
        List<ContaReceber> contas = new ArrayList<>();
        
        ContaReceberFiltro filtro = new ContaReceberFiltro();
        filtro.setEstadoConta((EEstadoConta) cbEstadoConta.getSelectedObject());
        filtro.setLimiteRegistros((Integer) txtQuantidadeRegistro.getValue());
        
        try {
            contas = repository.filtradosReport(filtro);
        } finally {
            ProcessandoRotina.fechar();
        }
        RelatorioContasReceber.visualizar(contas, titulo, null);
    }

    /**
     * removeAllItems runs first so the combo gains no duplicates if this method runs again. The
     * constants are added in the declaration order that values() returns, and the all-states entry
     * comes last with a null object; for example, an enum with three constants yields four
     * entries.
     */
    private void popularEstados() {
        List<EEstadoConta> estados = Arrays.asList(EEstadoConta.values());
        cbEstadoConta.removeAllItems();
        estados.stream().forEach(estado -> {
            cbEstadoConta.addItem(estado);
        });
        cbEstadoConta.addItem("Todos estados", null);
    }

}
