/*
 * Dialog that builds a customer report for a single city. The report does not read the text field:
 * chamarRelatorio uses the public cidadeFiltro field, which the Limpar filtro button resets and
 * which code outside this class can assign, while the search button opens
 * FormPesquisaCidadeRelatorioCliente. With a city set, the repository is queried through a
 * ClienteFiltro for that city and the result goes to BuscarClientesRelatorio under a title built
 * from the city name; with none, the user only gets a message. One instance is kept in a static
 * field until Escape clears it.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.relatorio.cadastro.BuscarClientesRelatorio;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioClientePorCidade extends javax.swing.JDialog {

    //SINGLETON
    private JDialog janela;
    /**
     * Shared instance behind getInstancia; null means the next call creates a new dialog with no
     * city selected.
     */
    private static FormRelatorioClientePorCidade formRelatorioClientePorCidade;

    /**
     * Created once per dialog and reused for every report query.
     */
    private ClienteRepository repository;
    
    /**
     * Selected city for the report; public so it can be assigned from outside this class, and null
     * means no city has been chosen or the filter was cleared.
     */
    public Cidade cidadeFiltro;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioClientePorCidade() {
        initComponents();
        // Set in the constructor, so every chamarRelatorio call finds the repository already
        // created.
        repository = new ClienteRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Clearing the static field lets the next getInstancia call start with a fresh
                // dialog and an empty cidadeFiltro.
                formRelatorioClientePorCidade = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazily builds the dialog and then keeps returning it, so a chosen cidadeFiltro persists
     * across reopenings until Escape or Limpar filtro resets it.
     */
    public static FormRelatorioClientePorCidade getInstancia() {
        if (formRelatorioClientePorCidade == null) {
            formRelatorioClientePorCidade = new FormRelatorioClientePorCidade();
        }
        return formRelatorioClientePorCidade;
    }

    //END SINGLETON   
    @SuppressWarnings("unchecked")                         
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        btProcessar = new javax.swing.JButton();
        panelPesquisa2 = new javax.swing.JPanel();
        txtNomeCidade = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        jLabel27 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de clientes");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 580, 40));

        panelPesquisa2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtNomeCidade.setBackground(new java.awt.Color(204, 255, 255));
        txtNomeCidade.setFont(new java.awt.Font("Open Sans", 0, 14)); // NOI18N
        txtNomeCidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNomeCidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeCidadeKeyPressed(evt);
            }
        });
        panelPesquisa2.add(txtNomeCidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 550, 20));

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCliente.gif"))); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        panelPesquisa2.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 0, 30, 20));

        jInternalFrame1.getContentPane().add(panelPesquisa2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 22, 590, 20));

        jLabel27.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel27.setText("Nome da cidade");
        jInternalFrame1.getContentPane().add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 200, 20));

        jButton3.setText("Limpar filtro");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 0, 190, 20));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           

    private void txtNomeCidadeKeyPressed(java.awt.event.KeyEvent evt) {                                         
        // Enter takes the same path as the button; the typed text is never read by
        // chamarRelatorio, so Enter only produces a report once cidadeFiltro has been set.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            chamarRelatorio();
        }
    }                                        

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        chamarFormPesquisaCidade();
    }                                        

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Both the visible name and cidadeFiltro are reset together, so after this chamarRelatorio
        // shows the "Selecione uma cidade." message instead of running a query.
        txtNomeCidade.setText(null);
        this.cidadeFiltro = null;
    }                                        

    /**
     * Branches on cidadeFiltro alone: non-null runs the query and opens the report, null only
     * shows a message.
     */
    public void chamarRelatorio() {
        if (cidadeFiltro != null) {
            // For a city whose getNome returns "Recife", the title becomes "RELATÓRIO DE CLIENTE
            // POR CIDADE - RECIFE".
            String titulo = "RELATÓRIO DE CLIENTE POR CIDADE - " + cidadeFiltro.getNome().toUpperCase();
            List<Cliente> clientes = new ArrayList<>();
            ClienteFiltro filtro = new ClienteFiltro();
            filtro.setCidade(cidadeFiltro);
            // The filter carries only the city, so the list holds the customers the repository
            // matches for that one city.
            clientes = repository.filtrados(filtro);
            BuscarClientesRelatorio.exibirRelatorio(clientes, titulo);
        } else {
            MensagemUtil.mensagemGrande("Selecione uma cidade.");
        }
    }

    private void chamarFormPesquisaCidade() {
        // janela keeps the reference to the search dialog; the Escape action sets it back to null
        // along with the static instance.
        janela = FormPesquisaCidadeRelatorioCliente.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btProcessar;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JPanel panelPesquisa2;
    /**
     * Public like cidadeFiltro, so the displayed city name can be written from outside this class.
     */
    public javax.swing.JTextField txtNomeCidade;
    // End of variables declaration                   
}
