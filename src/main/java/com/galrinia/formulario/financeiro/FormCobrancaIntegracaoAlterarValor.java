/*
 * Lets the user edit the amount of a CobrancaIntegracao and saves it. setObjeto shows the charge's
 * identifier and current value. The button runs salvar, which parses the field back into the same
 * object and rejects amounts that are not positive. The save through the repository runs on a
 * SwingWorker background thread. Once the save succeeds, done() on the event thread sends the
 * update only for ASAAS_BOLETO charges, refreshes the charge table of FormCobrancaIntegracao and
 * closes the dialog. One instance is kept in a static field and reset when the dialog closes.
 * Escape and window closing ask for confirmation first.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.integracao.asaas.helpers.AsaasTransmitirAtualizacaoCobranca;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Changes the amount of an Asaas charge: the new value is saved and the change is sent to Asaas.
 */
public class FormCobrancaIntegracaoAlterarValor extends javax.swing.JDialog {
    /**
     * Single shared instance for getInstancia. fechar sets it back to null so the next call builds
     * a new dialog.
     */
    private static FormCobrancaIntegracaoAlterarValor formBoletoACBr;
    @SuppressWarnings("unused")
	private JDialog janela;
    /**
     * Charge being edited. setObjeto must fill it before salvar runs, because getObjeto writes
     * into it without a null check.
     */
    public CobrancaIntegracao cobranca;
    private final CobrancaIntegracaoRepository repository;
    public FormCobrancaIntegracaoAlterarValor() {
        initComponents();
        // Runs after initComponents because it writes to txtValor, which is only created there.
        limparCampos();

        repository = new CobrancaIntegracaoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        javax.swing.KeyStroke escapeKeyStroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        javax.swing.Action escapeAction = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Answering anything but YES leaves the dialog open with its edits intact.
                if (MensagemUtil.mensagemConfirmacao("Fechar janela ?") == JOptionPane.YES_OPTION) {
                    fechar();
                }
            }
        };
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                // Same confirmation as the Escape key, for a close that arrives as a window event.
                if (MensagemUtil.mensagemConfirmacao("Fechar janela ?") == JOptionPane.YES_OPTION) {
                    fechar();
                }
            }
        });
    }
    /**
     * Clears the static instance before disposing, so a later getInstancia does not return this
     * disposed dialog.
     */
    private void fechar() {
        formBoletoACBr = null;
        janela = null;
        this.dispose();
    }
    /**
     * Builds a dialog only when none is open. An open dialog is returned together with whatever
     * charge it already holds.
     */
    public static FormCobrancaIntegracaoAlterarValor getInstancia() {
        if(formBoletoACBr == null) {
        	formBoletoACBr = new FormCobrancaIntegracaoAlterarValor();
        }
        return formBoletoACBr;
    }
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jPopupMenu2 = new javax.swing.JPopupMenu();
        menuItemRemoverNota = new javax.swing.JMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        buttonGroup5 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel2 = new javax.swing.JPanel();
        btSair1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        panelDetalhes = new javax.swing.JPanel();
        jLabel54 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        txtDados = new javax.swing.JLabel();
        txtValor = new javax.swing.JTextField();

        jMenuItem1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jMenuItem1.setText("Excluir registro selecionada");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        menuItemRemoverNota.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuItemRemoverNota.setText("Excluir registro selecionada");
        menuItemRemoverNota.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverNotaActionPerformed(evt);
            }
        });
        jPopupMenu2.add(menuItemRemoverNota);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Alteração de Títulos / Duplicatas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setLayout(new java.awt.GridLayout(1, 4));

        btSair1.setText("Alterar cobrança");
        btSair1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btSair1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSair1ActionPerformed(evt);
            }
        });
        jPanel2.add(btSair1);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 310, 320, 40));

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel54.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel54.setText("Novo valor");
        jLabel54.setFont(new java.awt.Font("Tahoma", 0, 24));// NOI18N
        panelDetalhes.add(jLabel54, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 30, 230, 25));

        jPanel12.setBackground(new java.awt.Color(0, 0, 0));
        jPanel12.setLayout(new java.awt.BorderLayout());

        txtDados.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtDados.setText("Alterar valor");
        txtDados.setFont(new java.awt.Font("Tahoma", 0, 18));// NOI18N
        txtDados.setForeground(new java.awt.Color(255, 255, 0));
        jPanel12.add(txtDados, java.awt.BorderLayout.CENTER);

        panelDetalhes.add(jPanel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 320, 25));
        txtValor.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        panelDetalhes.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 60, 240, 40));

        jTabbedPane1.addTab("Detalhes da Cobrança", panelDetalhes);

        jInternalFrame1.getContentPane().add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 320, 310));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Fixed size of 330x381. Passing null to setLocationRelativeTo centres the dialog on the
        // screen.
        setSize(new java.awt.Dimension(330, 381));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void menuItemRemoverNotaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverNotaActionPerformed
    }//GEN-LAST:event_menuItemRemoverNotaActionPerformed

    private void btSair1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSair1ActionPerformed
        salvar();
    }//GEN-LAST:event_btSair1ActionPerformed
    /**
     * Shows the charge identifier in the header and the formatted amount in the edit field. A null
     * argument fails at getIdentificador, before anything else is filled in.
     */
    public void setObjeto(CobrancaIntegracao cobranca) {
        this.cobranca = cobranca;

        txtDados.setText("IDENTIFICADOR  << " + this.cobranca.getIdentificador() + " >>");
        txtValor.setText(CampoUtil.converteBigDecimal2String(this.cobranca.getValor()));
    }
    public CobrancaIntegracao getObjeto() {
        // Writes the parsed, trimmed text back into the same charge object. The object is
        // therefore changed even when salvar later rejects the value.
        cobranca.setValor(CampoUtil.retornaBigDecimalFormatado2Casas(txtValor.getText().trim()));
        return cobranca;
    }

    private void limparCampos() {
        cobranca = null;
        txtValor.setText(null);
    }
    private void salvar() {
    	cobranca = getObjeto();
        // Only a positive amount goes on. A zero (signum 0) or negative (signum -1) value only
        // shows a message, and the dialog stays open.
        if (cobranca.getValor().signum() > 0) {
        	
        	
        	// doInBackground runs off the event thread and does the database save. done() then
        	// runs on the event thread, where touching Swing components is allowed.
        	javax.swing.SwingWorker<Void, Void> worker = new javax.swing.SwingWorker<>() {
                // Written by the background thread and read in done(), which is why it is
                // volatile. It stays false when repository.salvar throws.
                private volatile boolean salvo;

                @Override
                protected Void doInBackground() {
        	
        			try {


        				// The progress indicator opens before the save, so the failure branch in
        				// done() has something to close.
        				ProcessandoRotina.exibir("Atualizando cobrança...");
        				repository.salvar(cobranca);
        				salvo = true;

        			} catch (Exception e) {
        				ErroERPUtil erroERPUtil = new ErroERPUtil();
        				erroERPUtil.gravar(e);
        				DialogExcecao.showMsgError(e);
        			}
        			return null;
        	
        		}
                
                @Override
                protected void done() {
                	// After a failed save, only the progress indicator is closed. The dialog and
                	// its edits stay on screen so the user can retry.
                	if (!salvo) {
                		ProcessandoRotina.fechar();
                		return;
                	}
                	ProcessandoRotina.exibir("Transmitindo atualização...");
                	
                	// Only ASAAS_BOLETO charges are transmitted. Every other type is only saved
                	// locally.
                	if(cobranca.getTipoCobranca().equals(TipoCobrancaEnum.ASAAS_BOLETO)) 	{
        				AsaasTransmitirAtualizacaoCobranca.transmitir(cobranca);
        			}
    				
                	// Tells the charge list's table model that its data changed, so its rows
                	// redraw with the new amount.
                	FormCobrancaIntegracao.getInstancia().tableModel.fireTableDataChanged();
                	// limparCampos drops the charge reference only after the transmission and the
                	// refresh have used it. fechar then disposes the dialog before the success
                	// message is shown.
                	limparCampos();
                	fechar();
                	MensagemUtil.mensagemGrande("Cobrança alterada com sucesso...");
                }
        	};
        	worker.execute();
        	
        }else {
        	MensagemUtil.mensagemGrande("Informe um valor válido para a cobrança");
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btSair1;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    private javax.swing.ButtonGroup buttonGroup5;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel54;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JPopupMenu jPopupMenu2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JMenuItem menuItemRemoverNota;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JLabel txtDados;
    private javax.swing.JTextField txtValor;
    // End of variables declaration//GEN-END:variables
}
