/*
 * Holds one OrdemServico in memory while the operator fills in its header, and saves it through
 * OrdemServicoRepository on confirmation. A caller gets the form through getInstancia, sets
 * numeroOS and direto as needed, then calls abrirOS or setarOS; both fill ordemServico and copy it
 * onto the screen through exibirOS. Each search dialog writes its pick into ordemServico and the
 * matching fields through one setter. The object name, plate and observation are read from their
 * text fields only at confirmation. fechar clears the order, the number and the static instance,
 * so the next getInstancia builds a fresh form.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ClienteOrdemServico;
import com.galrinia.modelo.EquipamentoOrdemServico;
import com.galrinia.modelo.MotivoAberturaOrdemServico;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDateTime;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.apache.commons.lang3.StringUtils;

/**
 * Header of a service order opened on a prisma: object, client, payment type, salesperson, main
 * mechanic, reason and observation. abrirOS starts a new order with the numeroOS set by the
 * caller; setarOS loads an existing one, or the order converted from a budget through
 * menuImportar. Enter in each code field opens its search dialog, which hands its choice back
 * through the setar methods. Confirming saves the order; when the form was not opened directly
 * (direto false) the prisma screen is rebuilt and shows the saved order.
 */
public class FormNovaOrdemServicoSimples extends javax.swing.JDialog {

    /** Number given to the order that abrirOS starts. */
    public Long numeroOS;
    /** True while the form is opened straight from the O.S. number dialog, not from the prismas. */
    public boolean direto = false;

    /**
     * The order being edited. It is null before abrirOS or setarOS and again after fechar, which
     * is why confirmar checks it first.
     */
    private OrdemServico ordemServico;
    /**
     * One repository per form, used only by confirmar to save.
     */
    private final OrdemServicoRepository ordemServicoRepository = new OrdemServicoRepository();
    /**
     * The single shared instance handed out by getInstancia; fechar sets it back to null.
     */
    private static FormNovaOrdemServicoSimples formNovaOrdemServicoSimples;
    /**
     * The search dialog most recently opened from this form, kept only until fechar.
     */
    private JDialog janela;

    /**
     * Builds the controls and binds Escape and F10 on the root pane with WHEN_IN_FOCUSED_WINDOW,
     * so both keys work whichever field has the focus.
     */
    public FormNovaOrdemServicoSimples() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F10 follows the Confirmar button's enabled state, so disabling btConfirma also
                // blocks the shortcut.
                if (btConfirma.isEnabled()) {
                    confirmar();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "F10");
        getRootPane().getActionMap().put("F10", f10Action);
    }

    /**
     * Creates the form on first use, or after fechar has cleared the reference. Otherwise it
     * returns the same form, with whatever order it still holds.
     */
    public static FormNovaOrdemServicoSimples getInstancia() {
        if (formNovaOrdemServicoSimples == null) {
            formNovaOrdemServicoSimples = new FormNovaOrdemServicoSimples();
        }
        return formNovaOrdemServicoSimples;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        lbNumeroOS = new javax.swing.JLabel();
        lbPrisma = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigoObjeto = new javax.swing.JTextField();
        txtNomeObjeto = new javax.swing.JTextField();
        txtPlacaObjeto = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtCodigoCliente = new javax.swing.JTextField();
        txtNomeCliente = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtCodigoPagamento = new javax.swing.JTextField();
        txtTipoPagamento = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtCodigoVendedor = new javax.swing.JTextField();
        txtVendedor = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtCodigoMecanico = new javax.swing.JTextField();
        txtMecanico = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtCodigoMotivo = new javax.swing.JTextField();
        txtMotivo = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtObservacao = new javax.swing.JTextField();
        btConfirma = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        menuImportar = new javax.swing.JMenuItem();

        // Closing the window does nothing by itself. windowClosing calls fechar, so this path
        // clears the same state as Escape and Cancelar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("ORDEM DE SERVIÇO");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jInternalFrame1.setTitle("Dados da O.S (ENTER nos códigos abre a pesquisa)");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbNumeroOS.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        lbNumeroOS.setText("O.S Nº");
        jInternalFrame1.getContentPane().add(lbNumeroOS, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 400, 35));

        lbPrisma.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        lbPrisma.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbPrisma.setText("PRISMA");
        jInternalFrame1.getContentPane().add(lbPrisma, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 10, 340, 35));

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel1.setText("Objeto / placa");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 55, 150, 30));

        txtCodigoObjeto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtCodigoObjeto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoObjetoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigoObjeto, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 55, 90, 30));

        // The object name and plate stay editable. confirmar reads them from these fields, so
        // typed text overrides what setarEquipamento put there.
        txtNomeObjeto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        jInternalFrame1.getContentPane().add(txtNomeObjeto, new org.netbeans.lib.awtextra.AbsoluteConstraints(255, 55, 350, 30));

        txtPlacaObjeto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        jInternalFrame1.getContentPane().add(txtPlacaObjeto, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 55, 150, 30));

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel2.setText("Cliente");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, 150, 30));

        txtCodigoCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtCodigoCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoClienteKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigoCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 95, 90, 30));

        // The client, payment, salesperson, mechanic and reason names are read-only and skip
        // focus; only exibirOS and the setar methods fill them.
        txtNomeCliente.setEditable(false);
        txtNomeCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtNomeCliente.setFocusable(false);
        jInternalFrame1.getContentPane().add(txtNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(255, 95, 505, 30));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setText("Tipo de pagamento");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 135, 150, 30));

        txtCodigoPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtCodigoPagamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoPagamentoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigoPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 135, 90, 30));

        txtTipoPagamento.setEditable(false);
        txtTipoPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtTipoPagamento.setFocusable(false);
        jInternalFrame1.getContentPane().add(txtTipoPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(255, 135, 505, 30));

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel4.setText("Vendedor");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 175, 150, 30));

        txtCodigoVendedor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtCodigoVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoVendedorKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigoVendedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 175, 90, 30));

        txtVendedor.setEditable(false);
        txtVendedor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtVendedor.setFocusable(false);
        jInternalFrame1.getContentPane().add(txtVendedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(255, 175, 505, 30));

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel5.setText("Mecânico principal");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 215, 150, 30));

        txtCodigoMecanico.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtCodigoMecanico.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoMecanicoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigoMecanico, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 215, 90, 30));

        txtMecanico.setEditable(false);
        txtMecanico.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtMecanico.setFocusable(false);
        jInternalFrame1.getContentPane().add(txtMecanico, new org.netbeans.lib.awtextra.AbsoluteConstraints(255, 215, 505, 30));

        jLabel6.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel6.setText("Motivo da abertura");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 255, 150, 30));

        txtCodigoMotivo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtCodigoMotivo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoMotivoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigoMotivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 255, 90, 30));

        txtMotivo.setEditable(false);
        txtMotivo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtMotivo.setFocusable(false);
        jInternalFrame1.getContentPane().add(txtMotivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(255, 255, 505, 30));

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel7.setText("Observação");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 295, 150, 30));

        txtObservacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        txtObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtObservacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 295, 600, 30));

        btConfirma.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16)); // NOI18N
        btConfirma.setText("Confirmar (F10)");
        btConfirma.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmaActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btConfirma, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 340, 180, 40));

        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 16)); // NOI18N
        btCancelar.setText("Cancelar (ESC)");
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btCancelar, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 340, 180, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        jMenu1.setText("Opções");

        menuImportar.setText("Importar orçamento");
        menuImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuImportarActionPerformed(evt);
            }
        });
        jMenu1.add(menuImportar);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        setSize(new java.awt.Dimension(790, 470));
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // The prisma screen shows its progress window just before opening this one.
        ProcessandoRotina.fechar();
        // Focus starts on the object code with its text selected, so typing replaces it and Enter
        // opens the object search.
        txtCodigoObjeto.requestFocus();
        txtCodigoObjeto.selectAll();
    }//GEN-LAST:event_formWindowOpened

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        fechar();
    }//GEN-LAST:event_formWindowClosing

    /**
     * Enter hands the shared object search dialog to ChamarDialog. Other keys only edit the code
     * text, which confirmar never reads.
     */
    private void txtCodigoObjetoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoObjetoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            janela = FormPesquisaObjetoPrisma.getInstancia();
            ChamarDialog.chamar(janela, true);
        }
    }//GEN-LAST:event_txtCodigoObjetoKeyPressed

    /**
     * Enter opens the client search dialog. The client code field itself is never saved.
     */
    private void txtCodigoClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoClienteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            janela = FormPesquisaClienteOrdemServicoSimples.getInstancia();
            ChamarDialog.chamar(janela, true);
        }
    }//GEN-LAST:event_txtCodigoClienteKeyPressed

    /**
     * Enter opens the payment type search dialog.
     */
    private void txtCodigoPagamentoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoPagamentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            janela = FormPesquisaTipoPagamentoOrdemServicoSimples.getInstancia();
            ChamarDialog.chamar(janela, true);
        }
    }//GEN-LAST:event_txtCodigoPagamentoKeyPressed

    /**
     * Enter opens the salesperson search dialog.
     */
    private void txtCodigoVendedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoVendedorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            janela = FormPesquisaVendedorOrdemServicoSimples.getInstancia();
            ChamarDialog.chamar(janela, true);
        }
    }//GEN-LAST:event_txtCodigoVendedorKeyPressed

    /**
     * Enter opens the main mechanic search dialog.
     */
    private void txtCodigoMecanicoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoMecanicoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            janela = FormPesquisaMecanicoPrincipalOrdemServicoSimples.getInstancia();
            ChamarDialog.chamar(janela, true);
        }
    }//GEN-LAST:event_txtCodigoMecanicoKeyPressed

    /**
     * Enter opens the opening-reason search dialog.
     */
    private void txtCodigoMotivoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoMotivoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            janela = FormPesquisaMotivoOSSimples.getInstancia();
            ChamarDialog.chamar(janela, true);
        }
    }//GEN-LAST:event_txtCodigoMotivoKeyPressed

    /**
     * Enter only moves focus to Confirmar; saving stays a separate action, through the button or
     * F10.
     */
    private void txtObservacaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtObservacaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btConfirma.requestFocus();
        }
    }//GEN-LAST:event_txtObservacaoKeyPressed

    private void btConfirmaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmaActionPerformed
        confirmar();
    }//GEN-LAST:event_btConfirmaActionPerformed

    /**
     * Cancelar discards whatever was typed, because nothing reaches the repository until
     * confirmar.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btCancelarActionPerformed

    /**
     * A budget picked here comes back as a whole order through setarOS.
     */
    private void menuImportarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuImportarActionPerformed
        janela = FormPesquisaOrcamentoConverteOsPrisma.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_menuImportarActionPerformed

    /**
     * Starts a new order on the prisma, numbered with numeroOS, for the company and the user
     * logged in.
     */
    public void abrirOS(String prisma) {
        // The empty object and client are created first, because exibirOS and confirmar read them
        // without null checks.
        OrdemServico os = new OrdemServico();
        os.criarObjeto();
        os.criarCliente();
        os.setPrisma(prisma);
        // The caller must set numeroOS before this call; a null leaves the number blank on screen.
        os.setNumeroOS(numeroOS);
        os.setEmpresa(FormPrincipal.EMPRESA);
        // The logged-in user goes into the usuario field, which the Vendedor fields show. So the
        // user appears as salesperson until setarDadosVendedor replaces them.
        os.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        ordemServico = os;
        exibirOS();
    }

    /**
     * Loads an order for editing. An order converted from a budget arrives without prisma, number,
     * object or client: it keeps those of the order on screen.
     */
    public void setarOS(OrdemServico os) {
        // Gaps are filled only from an order already on screen. With none, the incoming order
        // keeps its own nulls until the checks below.
        if (ordemServico != null) {
            if (os.getPrisma() == null) {
                os.setPrisma(ordemServico.getPrisma());
            }
            if (os.getNumeroOS() == null) {
                os.setNumeroOS(ordemServico.getNumeroOS());
            }
            if (os.getEmpresa() == null) {
                os.setEmpresa(ordemServico.getEmpresa());
            }
            if (os.getUsuario() == null) {
                os.setUsuario(ordemServico.getUsuario());
            }
            // The object and equipment are copied as a pair, so the object code shown and the name
            // and plate belong together.
            if (os.getObjeto() == null) {
                os.setObjeto(ordemServico.getObjeto());
                os.setEquipamento(ordemServico.getEquipamento());
            }
            if (os.getCliente() == null) {
                os.setCliente(ordemServico.getCliente());
            }
        }
        // Whatever is still missing, because no order was on screen or the previous one lacked it
        // too, is created empty for exibirOS and confirmar.
        if (os.getObjeto() == null) {
            os.criarObjeto();
        }
        if (os.getCliente() == null) {
            os.criarCliente();
        }
        ordemServico = os;
        exibirOS();
    }

    /**
     * The equipment's name and plate are copied into the order's object and into the fields.
     * confirmar re-reads those two fields later, so edits typed afterwards win. Focus jumps to the
     * client code, the next field.
     */
    public void setarEquipamento(EquipamentoOrdemServico equipamento) {
        ordemServico.setEquipamento(equipamento);
        ordemServico.getObjeto().setNome(equipamento.getNome());
        ordemServico.getObjeto().setPlaca(equipamento.getPlaca());
        txtCodigoObjeto.setText(String.valueOf(equipamento.getId()));
        txtNomeObjeto.setText(equipamento.getNome());
        txtPlacaObjeto.setText(equipamento.getPlaca());
        txtCodigoCliente.grabFocus();
    }

    /**
     * Only the name and CPF/CNPJ line is shown. The client code field stays as it is, and exibirOS
     * clears it.
     */
    public void setarDadosCliente(ClienteOrdemServico cliente) {
        ordemServico.setCliente(cliente);
        txtNomeCliente.setText(descricaoCliente(cliente));
    }

    /**
     * Unlike the object, mechanic and reason setters, this one leaves the focus where it is.
     */
    public void setarTipoPagamento(TipoPagamento tipoPagamento) {
        ordemServico.setTipoPagamento(tipoPagamento);
        txtCodigoPagamento.setText(String.valueOf(tipoPagamento.getId()));
        txtTipoPagamento.setText(tipoPagamento.getNome());
    }

    /**
     * The salesperson is stored as the order's usuario, replacing the logged-in user that abrirOS
     * put there.
     */
    public void setarDadosVendedor(Usuario vendedor) {
        ordemServico.setUsuario(vendedor);
        txtCodigoVendedor.setText(String.valueOf(vendedor.getId()));
        txtVendedor.setText(vendedor.getUsername());
    }

    /**
     * The main mechanic is stored as the order's atendente, and focus moves on to the reason code.
     */
    public void setarDadosMecanicoPrincipal(Usuario mecanico) {
        ordemServico.setAtendente(mecanico);
        txtCodigoMecanico.setText(String.valueOf(mecanico.getId()));
        txtMecanico.setText(mecanico.getUsername());
        txtCodigoMotivo.grabFocus();
    }

    /**
     * Focus moves on to the observation, the last field before Confirmar.
     */
    public void setarDadosMotivo(MotivoAberturaOrdemServico motivo) {
        ordemServico.setMotivo(motivo);
        txtCodigoMotivo.setText(String.valueOf(motivo.getId()));
        txtMotivo.setText(motivo.getNome());
        txtObservacao.grabFocus();
    }

    /**
     * Copies every header value of ordemServico onto the screen, with an empty field for each
     * missing reference. It relies on getObjeto() being present, which abrirOS and setarOS provide
     * through criarObjeto when it is missing.
     */
    private void exibirOS() {
        // For number 152 the label reads "O.S Nº 152"; a null number leaves "O.S Nº ".
        lbNumeroOS.setText("O.S Nº " + (ordemServico.getNumeroOS() == null ? "" : ordemServico.getNumeroOS()));
        lbPrisma.setText("PRISMA " + StringUtils.defaultString(ordemServico.getPrisma()));
        txtCodigoObjeto.setText(ordemServico.getEquipamento() == null ? "" : String.valueOf(ordemServico.getEquipamento().getId()));
        txtNomeObjeto.setText(ordemServico.getObjeto().getNome());
        txtPlacaObjeto.setText(ordemServico.getObjeto().getPlaca());
        // The client code field is always cleared; the client is shown by name only.
        txtCodigoCliente.setText("");
        txtNomeCliente.setText(descricaoCliente(ordemServico.getCliente()));
        txtCodigoPagamento.setText(ordemServico.getTipoPagamento() == null ? "" : String.valueOf(ordemServico.getTipoPagamento().getId()));
        txtTipoPagamento.setText(ordemServico.getTipoPagamento() == null ? "" : ordemServico.getTipoPagamento().getNome());
        txtCodigoVendedor.setText(ordemServico.getUsuario() == null ? "" : String.valueOf(ordemServico.getUsuario().getId()));
        txtVendedor.setText(ordemServico.getUsuario() == null ? "" : ordemServico.getUsuario().getUsername());
        txtCodigoMecanico.setText(ordemServico.getAtendente() == null ? "" : String.valueOf(ordemServico.getAtendente().getId()));
        txtMecanico.setText(ordemServico.getAtendente() == null ? "" : ordemServico.getAtendente().getUsername());
        txtCodigoMotivo.setText(ordemServico.getMotivo() == null ? "" : String.valueOf(ordemServico.getMotivo().getId()));
        txtMotivo.setText(ordemServico.getMotivo() == null ? "" : ordemServico.getMotivo().getNome());
        txtObservacao.setText(ordemServico.getObservacao());
    }

    /**
     * A blank or missing name gives an empty text. Otherwise it gives name and document: a client
     * named CLIENTE X with no document shows "CLIENTE X - ".
     */
    private String descricaoCliente(ClienteOrdemServico cliente) {
        if (cliente == null || StringUtils.isBlank(cliente.getNome())) {
            return "";
        }
        return cliente.getNome() + " - " + StringUtils.defaultString(cliente.getCpfCnpj());
    }

    /**
     * The client is required: the prisma screen and the conversion into a sale read its name.
     */
    private void confirmar() {
        // Returns silently when no order is loaded.
        if (ordemServico == null) {
            return;
        }
        // The client name is checked rather than the client object, because abrirOS and setarOS
        // always supply an object, possibly an empty one.
        if (StringUtils.isBlank(ordemServico.getCliente().getNome())) {
            MensagemUtil.mensagemGrande("Informe o cliente da O.S");
            txtCodigoCliente.grabFocus();
            return;
        }
        try {
            // The object name, plate and observation are taken from the fields at this point,
            // trimmed and upper-cased; " abc1d23 " becomes "ABC1D23".
            ordemServico.getObjeto().setNome(txtNomeObjeto.getText().trim().toUpperCase());
            ordemServico.getObjeto().setPlaca(txtPlacaObjeto.getText().trim().toUpperCase());
            ordemServico.setObservacao(txtObservacao.getText().trim().toUpperCase());
            // The alteration time is stamped on every save, whether the order is new or edited.
            ordemServico.setDataAlteracao(LocalDateTime.now());
            ordemServico.verificaEstado();
            // If saving throws, the steps below are skipped: the form stays open with its data,
            // and the error goes to ErroERPUtil.
            ordemServicoRepository.salvar(ordemServico);

            // The prisma and direto are read before fechar, because fechar clears ordemServico and
            // the static instance.
            String prisma = ordemServico.getPrisma();
            boolean abertoDireto = direto;
            fechar();

            if (!abertoDireto) {
                // processarBotoes runs before eventoBotao on the FormPrismaOrdemServico instance,
                // after this form has already been disposed.
                FormPrismaOrdemServico.getInstancia().processarBotoes();
                FormPrismaOrdemServico.getInstancia().eventoBotao(null, prisma, 0L);
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Clears the order, numeroOS, the last search dialog and the shared instance, so the next
     * getInstancia starts from an empty form.
     */
    private void fechar() {
        ordemServico = null;
        numeroOS = null;
        janela = null;
        formNovaOrdemServicoSimples = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btCancelar;
    /**
     * Static so the callers that open an order only for viewing can switch it off before showing
     * the form.
     */
    public static javax.swing.JButton btConfirma;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JLabel lbNumeroOS;
    private javax.swing.JLabel lbPrisma;
    public static javax.swing.JMenuItem menuImportar;
    private javax.swing.JTextField txtCodigoCliente;
    public static javax.swing.JTextField txtCodigoMecanico;
    private javax.swing.JTextField txtCodigoMotivo;
    public static javax.swing.JTextField txtCodigoObjeto;
    public static javax.swing.JTextField txtCodigoPagamento;
    public static javax.swing.JTextField txtCodigoVendedor;
    private javax.swing.JTextField txtMecanico;
    private javax.swing.JTextField txtMotivo;
    private javax.swing.JTextField txtNomeCliente;
    private javax.swing.JTextField txtNomeObjeto;
    private javax.swing.JTextField txtObservacao;
    private javax.swing.JTextField txtPlacaObjeto;
    private javax.swing.JTextField txtTipoPagamento;
    private javax.swing.JTextField txtVendedor;
    // End of variables declaration//GEN-END:variables
}
