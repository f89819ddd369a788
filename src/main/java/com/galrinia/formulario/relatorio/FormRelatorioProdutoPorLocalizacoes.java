/*
 * Shows one report dialog at a time, where the user picks a product location from a combo box and
 * runs the products-by-location report for it. The constructor builds the Swing layout and binds
 * Escape to close the dialog. It then fills the combo with the locations from the repository,
 * replacing the placeholder items set during layout. The button casts the selected entry to
 * ProdutoLocalizacao and passes a report object built from it to ExecutorRelatorio. getInstancia
 * creates the cached instance on demand and the Escape action clears it, so the next call after
 * Escape builds a new dialog and reloads the locations.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioProdutosPorLocalizacaoSQL;
import com.galrinia.repositorio.ProdutoLocalizacaoRepository;
import com.galrinia.repositorio.filtro.ProdutoLocalizacaoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated JDialog whose visible frame and title bar come from the embedded JInternalFrame.
 */
public class FormRelatorioProdutoPorLocalizacoes extends JDialog {
    
    private JDialog janela ;
    /**
     * Instance returned by getInstancia; only the Escape action sets it back to null.
     */
    private static FormRelatorioProdutoPorLocalizacoes formRelatorioProdutoPorLocalizacoes;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    /**
     * Creates new form
     */
    public FormRelatorioProdutoPorLocalizacoes() {
        
        // Must run before listarLocalizacaos, because it creates the combo box that method clears
        // and refills.
        initComponents();
        setIconImage( new IconeSistema().iconeDoSistema() );
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
          @Override
            public void actionPerformed(ActionEvent e) {
            janela = null;        
            formRelatorioProdutoPorLocalizacoes = null;
            dispose();        
            }
        };
        // WHEN_IN_FOCUSED_WINDOW fires Escape whichever child of the dialog has focus; the key
        // stroke maps to the name ESCAPE, and the next line maps that name to the action.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Runs after layout so the fetched ProdutoLocalizacao objects replace the placeholder
        // strings; chamarRelatorio casts the selection and would fail on a leftover String.
        listarLocalizacaos();
    }
    
    /**
     * Creates the dialog on the first call, or after Escape has cleared the field; otherwise it
     * returns the same window with the list it loaded earlier.
     */
    public static FormRelatorioProdutoPorLocalizacoes getInstancia(){
        if( formRelatorioProdutoPorLocalizacoes == null )
            formRelatorioProdutoPorLocalizacoes = new FormRelatorioProdutoPorLocalizacoes( );
        
        return formRelatorioProdutoPorLocalizacoes;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.     
     */
    @SuppressWarnings("unchecked")

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel6 = new JLabel();
        txtLocalizacao = new JComboBox<>();
        jLabel45 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        // AbsoluteConstraints take x, y, width and height; -1 for width and height gives the panel
        // its preferred size.
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 200, 680, 60));

        jLabel6.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Por Localizações");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 0, 650, 50));

        txtLocalizacao.setBackground(new Color(255, 255, 204));
        txtLocalizacao.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        // Placeholder strings only; listarLocalizacaos removes them during construction.
        txtLocalizacao.setModel(new DefaultComboBoxModel<>(new String[] { "ITEM", "TESTE" }));
        txtLocalizacao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtLocalizacao, new AbsoluteConstraints(10, 130, 660, 60));

        jLabel45.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Localização do produto");
        jInternalFrame1.getContentPane().add(jLabel45, new AbsoluteConstraints(10, 80, 460, 50));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    private void btProcessarActionPerformed(ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           
    private ButtonGroup buttonGroup1;
    private ButtonGroup grupoTxtModeloImpressao;

    /**
     * Loads every location matched by a new, unconfigured filter. If the query throws, ErroERPUtil
     * records the exception and the empty list created here is used, so the dialog still opens
     * with an empty combo.
     */
    private void listarLocalizacaos() {
          ProdutoLocalizacaoFiltro filtro = new  ProdutoLocalizacaoFiltro();
          ProdutoLocalizacaoRepository repository = new ProdutoLocalizacaoRepository();
          List<ProdutoLocalizacao> list = new LinkedList<>();
          try{
              list =   repository.filtrados(filtro);
          }catch(Exception e){
                ErroERPUtil erroERPUtil = new ErroERPUtil(); 
            erroERPUtil.gravar(e); 
          }
          // Each ProdutoLocalizacao is added as an object, so the combo shows its toString text
          // while the selection keeps the full object.
          txtLocalizacao.removeAllItems(); 
          list.stream().forEach(grupo -> {     
            txtLocalizacao.addItem(grupo);     
            
          });           
    }    
                    
    private JButton btProcessar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel45;
    private JLabel jLabel6;
    private JPanel jPanel4;
    private JComboBox txtLocalizacao;

    
    /**
     * With an empty combo, getSelectedItem returns null, and that null goes to the report
     * constructor.
     */
    public void chamarRelatorio(){                
        RelatorioProdutosPorLocalizacaoSQL relatorio = new  RelatorioProdutosPorLocalizacaoSQL((ProdutoLocalizacao)txtLocalizacao.getSelectedItem());        
        ExecutorRelatorio.executar(relatorio);
    }

}
